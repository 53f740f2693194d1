// Stand-in for Novate's ResponseCallback (not served by any registry): the body is read on the worker thread, the result handed over on the main thread.
package com.tamic.novate.callback;

import com.tamic.novate.Throwable;

import okhttp3.Call;
import okhttp3.ResponseBody;

public abstract class ResponseCallback<T, E> {

    /** Called on the worker thread with the body of a successful HTTP reply. */
    public abstract T onHandleResponse(ResponseBody body) throws Exception;

    /** Called on the main thread with what onHandleResponse returned. */
    public abstract void onNext(Object tag, Call call, T response);

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);
}
