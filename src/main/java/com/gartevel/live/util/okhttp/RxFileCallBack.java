package com.gartevel.live.util.okhttp;

import okhttp3.Call;

/**
 * 文件上传回调; T is the type the reply's data is parsed into, taken from the subclass's type
 * argument. Both methods are called on the main thread.
 */
public abstract class RxFileCallBack<T> {

    /**
     * The upload failed: network or HTTP error, a reply code other than 200, or data that does not parse.
     */
    public abstract void onFailure(Call call, Exception e);

    /**
     * data is null when the reply carries no data.
     */
    public abstract void onSuccess(T data);
}
