/*
 * Adapts Novate's single-result callback to the success interface. A matching server code calls
 * onSuccess. Any other code shows the server message as a toast (or a generic text when it is
 * empty) and then calls onFail with the same code and message. Transport errors show a fixed toast
 * and log the exception message.
 */
package com.gartevel.live.http.callback;

import android.text.TextUtils;
import android.util.Log;

import com.tamic.novate.callback.RxResultCallback;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.util.ToastUtil;

public abstract class IHttpResultCallBack<T> extends RxResultCallback<T> implements IHttpCallBack<T> {


    /**
     * 获取成功要回调的方法
     *
     * @param tag
     * @param code
     * @param result
     */
    @Override
    public void onNext(Object tag, int code, String message, T result) {

        if (code == BaseAPI.RESULT_SUCCESS) {
            onSuccess(result);
        } else {
            /** 后台错误信息*/
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showToast(message);
                onFail(code, message);
            } else {
                ToastUtil.showToast("操作失败");
                onFail(code, message);
            }
        }
    }

    /**
     * Empty by default, so subclasses may override it or not. It runs after the toast has been
     * shown, not in place of it.
     */
    public void onFail(int code, String message) {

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
        // String.valueOf turns a null exception message into the text "null", so Log.d still gets
        // a string.
        Log.d("devtag", String.valueOf(e.getMessage()));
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
