/*
 * Single-method callback through which HTTP handlers pass a successful decoded response upward.
 */
package com.gartevel.live.http.callback;

/**
 * 描述:用于回调给presenter层
 */
public interface IHttpCallBack<T> {


     void onSuccess(T response);


}
