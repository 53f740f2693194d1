/*
 * Uploads a file as a multipart POST on one shared OkHttpClient and delivers the result to an
 * RxFileCallBack on the main thread. The callback's class supplies the data type through
 * reflection. The response is checked for HTTP success and for the app's result code, and its data
 * field is then parsed into that type. Every failure ends in onFailure.
 */
package com.gartevel.live.util.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.gartevel.live.http.BaseAPI;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 工具类
 */
public class OkHttpUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 上传文件: a multipart POST with the params as text parts (null values left out) and the file
     * as the part fileKey. The reply {code, message|msg, data} gives onSuccess(data) on code 200,
     * otherwise onFailure.
     */
    public static <T> void okHttpUploadFile(String url, File file, String fileKey, String mimeType,
                                            Map<String, String> params, RxFileCallBack<T> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            params.forEach((k, v) -> { if (v != null) body.addFormDataPart(k, v); });
        }
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
        Type superclass = callBack.getClass().getGenericSuperclass();
        // The type comes from the callback's generic superclass. An anonymous subclass such as new
        // RxFileCallBack<User>() {} gives User, and a subclass with no type argument gives Object.
        Type type = superclass instanceof ParameterizedType ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
        // OkHttp calls back on its own thread, so each result is posted to the main looper.
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    JSONObject reply = JSON.parseObject(responseBody.string());
                    if (reply.getIntValue("code") != BaseAPI.RESULT_SUCCESS) {
                        // The error text prefers msg over message and becomes the exception passed
                        // to onFailure.
                        throw new IOException(reply.containsKey("msg") ? reply.getString("msg") : reply.getString("message"));
                    }
                    // data is written back to JSON and then parsed into type, so a nested object
                    // or a list becomes T.
                    T data = JSON.parseObject(JSON.toJSONString(reply.get("data")), type, Feature.SupportNonPublicField);
                    main.post(() -> callBack.onSuccess(data));
                } catch (Exception e) {
                    main.post(() -> callBack.onFailure(call, e));
                }
            }
        });
    }
}
