// Stand-in for Novate's RxListCallback (not served by any registry): the reply's data array parsed as the subclass's List type argument.
package com.tamic.novate.callback;

import okhttp3.ResponseBody;

public abstract class RxListCallback<T> extends RxGenericsCallback<T, ResponseBody> {
}
