/*
 * Adapts Novate's list callback to the one-method success interface. onNext calls onSuccess only
 * when the server code equals BaseAPI.RESULT_SUCCESS. For any other code it shows the server's
 * message as a toast, or a generic failure text when the message is null or empty. Transport
 * errors show a fixed network toast, and a cancelled request does nothing.
 */
package com.gartevel.live.http.callback;

import android.text.TextUtils;

import com.tamic.novate.callback.RxListCallback;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.util.ToastUtil;

public abstract class IHttpListCallBack<T> extends RxListCallback<T> implements IHttpCallBack<T> {

    /**
     * 获取成功要回调的方法
     *
     * @param tag
     * @param code
     * @param result
     */
    @Override
    public void onNext(Object tag, int code, java.lang.String message, T result) {
        if (code == BaseAPI.RESULT_SUCCESS) {
            onSuccess(result);
        } else {
            /** 后台错误信息*/
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showToast(message);
            } else {
                ToastUtil.showToast("操作失败");
            }
        }
    }

    /**
     * request error
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, com.tamic.novate.Throwable e) {
        ToastUtil.showToast("网络不顺畅，请稍后再试");
    }

    /**
     * 请求已经手动cancel
     *
     * @param tag
     * @param e
     */
    @Override
    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

    }

}
