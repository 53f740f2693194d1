/*
 * Sends HTTP requests through the Novate library, building a fresh client for every call and
 * handing results to the caller only through the given callback. Plain get and post calls let
 * RequestUtil add token, userId and sign to the parameters. Uploads skip RequestUtil and build
 * their multipart body here, from a file alone, from string fields plus a file, or from a type,
 * the current user id and an image. All methods but postStr register the returned subscriber with
 * RxApiManager under the action string.
 */
package com.gartevel.live.http;

import android.content.Context;
import android.util.Log;

import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.tamic.novate.callback.RxGenericsCallback;
import com.tamic.novate.callback.RxStringCallback;
import com.gartevel.live.application.MyApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.observers.SafeSubscriber;

public class BaseAPI {

    public static final int RESULT_SUCCESS = 200;

    /**
     * A new client is built on each request, so clients are never shared between calls; the base
     * URL comes from BaseURL.BASE_URL, the response cache is off, the connect timeout is 30 and
     * request logging is on.
     */
    private static Novate getNovate(Context context) {
        Novate.Builder novate = new Novate.Builder(context);
        novate.baseUrl(BaseURL.BASE_URL)
                .addCache(false)
                .connectTimeout(30)
                .addLog(true);
        return novate.build();
    }

    /**
     * 接口get请求参数
     */
    public static <T> void get(Context context, String action, Map<String, Object> parameters, RxGenericsCallback iHttpCallBack) {
        // Registration is skipped for a null result and otherwise keyed by the relative action,
        // e.g. "course/detail", so two requests with the same action use one key.
        SafeSubscriber<T> subscriptions = (SafeSubscriber) getNovate(context).rxGet(action, RequestUtil.getRequestParamers(parameters), iHttpCallBack);
        if (subscriptions != null)
            RxApiManager.get().add(action, subscriptions);
    }

    /**
     * 接口get请求不带参数
     */
    public static <T> void get(Context context, String action, RxGenericsCallback iHttpCallBack) {
        // Same as the call above, except that only the token, userId and sign built by RequestUtil
        // are sent.
        SafeSubscriber<T> subscriptions = (SafeSubscriber) getNovate(context).rxGet(action, RequestUtil.getRequestParamers(), iHttpCallBack);
        if (subscriptions != null)
            RxApiManager.get().add(action, subscriptions);
    }

    /**
     * 接口post请求带参数
     */
    public static <T> void post(Context context, String action, Map<String, Object> parameters, RxGenericsCallback iHttpCallBack) {
        SafeSubscriber<T> subscriptions = (SafeSubscriber) getNovate(context).rxPost(action, RequestUtil.getRequestParamers(parameters), iHttpCallBack);
        if (subscriptions != null)
            RxApiManager.get().add(action, subscriptions);
    }

    public static void postStr(Context context, String action, Map<String, Object> parameters, RxStringCallback iHttpCallBack) {
        // Unlike post, the result is not registered with RxApiManager; only its class name is
        // logged, which needs a non-null result.
        Object subscriptions = getNovate(context).rxPost(action, RequestUtil.getRequestParamers(parameters), iHttpCallBack);
        Log.e("applog", subscriptions.getClass().getName());
    }

    /**
     * 接口post请求不带参数
     */
    public static <T> void post(Context context, String action, RxGenericsCallback iHttpCallBack) {
        SafeSubscriber<T> subscriptions = (SafeSubscriber) getNovate(context).rxPost(action, RequestUtil.getRequestParamers(), iHttpCallBack);
        if (subscriptions != null)
            RxApiManager.get().add(action, subscriptions);
    }

    /**
     * 上传单张图片,自定义方式
     */
    public static <T> void upload(Context context, String action, File file, RxGenericsCallback iHttpCallBack) {
        // Passes BASE_URL plus action as a full URL, e.g. "upload/index" becomes the base URL
        // followed by upload/index, so BASE_URL must end with a slash; no token or sign is added
        // here.
        SafeSubscriber<T> subscriptions = (SafeSubscriber) getNovate(context).rxUploadWithPart(BaseURL.BASE_URL + action, file, iHttpCallBack);
        if (subscriptions != null)
            RxApiManager.get().add(action, subscriptions);
    }

    /**
     * 上传单个文件，并携带参数
     */
    public static <T> void upload(Context context, String action, File file, Map<String, String> in, RxGenericsCallback iHttpCallBack) {
        // The file is always sent under the form field "image", and getFileRequestBody names it
        // "1.png" whatever its real name is.
        Map<String, File> fileMaps = new HashMap<>();
        fileMaps.put("image", file);
        SafeSubscriber<T> subscriptions = (SafeSubscriber) getNovate(context).rxUploadWithBody(action, BaseURL.BASE_URL + action, getFileRequestBody(in, fileMaps), iHttpCallBack);
        if (subscriptions != null)
            RxApiManager.get().add(action, subscriptions);
    }

    /**
     * 上传单个文件，并携带参数
     */
    public static <T> void upload(Context context, String action, File file, String type, RxGenericsCallback iHttpCallBack) {
        // userId stays "" when no user object exists, so the userId part is still sent, only
        // empty.
        String userId = "";
        if (MyApplication.getInstance().getmUser() != null) {
            userId = MyApplication.getInstance().getmUser().getUserId();
        }

        // The file bytes go into the "image" part under the file's own name, after the type and
        // userId text parts.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), file);
        MultipartBody.Builder MultipartBodyBuilder = new MultipartBody.Builder();
        MultipartBodyBuilder.setType(MultipartBody.FORM);
        MultipartBodyBuilder.addFormDataPart("type", type)
                .addFormDataPart("userId", userId)
                .addFormDataPart("image", file.getName(), requestFile);

        RequestBody body = MultipartBodyBuilder.build();
        SafeSubscriber<T> subscriptions = (SafeSubscriber) getNovate(context).rxUploadWithBody(action, BaseURL.BASE_URL + action, body, iHttpCallBack);
        if (subscriptions != null)
            RxApiManager.get().add(action, subscriptions);
    }


    /**
     * 文件参数
     */
    private static RequestBody getFileRequestBody(Map<String, String> BodyParams, Map<String, File> fileParams) {
        // Builds a form-type multipart body with all text fields first, then the files; a null map
        // on either side is skipped.
        MultipartBody.Builder MultipartBodyBuilder = new MultipartBody.Builder();
        MultipartBodyBuilder.setType(MultipartBody.FORM);
        if (BodyParams != null) {
            Iterator<String> iterator = BodyParams.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                MultipartBodyBuilder.addFormDataPart(key, BodyParams.get(key));
                Log.d("post http", "post_Params===" + key + "====" + BodyParams.get(key));
            }
        }
        if (fileParams != null) {
            Iterator<String> iterator = fileParams.keySet().iterator();
            // i counts files from 1, so two files become parts with file names 1.png and 2.png in
            // the map's iteration order, not under their real names.
            int i = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();
                i++;
                Log.d("post http", "post_Params===" + key + "====" + fileParams.get(key));
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), fileParams.get(key));
                MultipartBodyBuilder.addFormDataPart(key, i + ".png", fileBody);
            }
        }
        return MultipartBodyBuilder.build();
    }


}
