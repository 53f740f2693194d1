// Stand-in for Novate's RxResultCallback (not served by any registry): the reply's data parsed as the subclass's type argument.
package com.tamic.novate.callback;

import okhttp3.ResponseBody;

public abstract class RxResultCallback<T> extends RxGenericsCallback<T, ResponseBody> {
}
