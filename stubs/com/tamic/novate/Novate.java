// Stand-in for the Novate HTTP library (not served by any registry): real okhttp3 requests run on RxJava's io scheduler, the callback gets the result on the main thread.
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tamic.novate.callback.ResponseCallback;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public final class Novate {

    private static final OkHttpClient SHARED = new OkHttpClient();
    private final OkHttpClient client;
    private final HttpUrl baseUrl;

    private Novate(Builder b) {
        client = SHARED.newBuilder().connectTimeout(b.timeout, TimeUnit.SECONDS)
                .readTimeout(b.timeout, TimeUnit.SECONDS).writeTimeout(b.timeout, TimeUnit.SECONDS).build();
        baseUrl = HttpUrl.parse(b.baseUrl);
    }

    public static final class Builder {
        private String baseUrl;
        private int timeout = 15;

        public Builder(Context context) {
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Ignored here, while Novate adds an HTTP response cache when this is true.
         */
        public Builder addCache(boolean cache) {
            return this;
        }

        public Builder connectTimeout(int seconds) {
            timeout = seconds;
            return this;
        }

        /**
         * Ignored here, while Novate logs requests and responses when this is true.
         */
        public Builder addLog(boolean log) {
            return this;
        }

        public Novate build() {
            return new Novate(this);
        }
    }

    /** GET with the map as query parameters (null values left out). */
    public <T> T rxGet(String url, Map<String, Object> maps, ResponseCallback<T, ResponseBody> callBack) {
        HttpUrl.Builder u = resolve(url).newBuilder();
        maps.forEach((k, v) -> { if (v != null) u.addQueryParameter(k, String.valueOf(v)); });
        return execute(url, new Request.Builder().url(u.build()).build(), callBack);
    }

    /** POST of the map as a url-encoded form (null values left out). */
    public <T> T rxPost(String url, Map<String, Object> maps, ResponseCallback<T, ResponseBody> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        maps.forEach((k, v) -> { if (v != null) form.add(k, String.valueOf(v)); });
        return execute(url, new Request.Builder().url(resolve(url)).post(form.build()).build(), callBack);
    }

    /** Multipart POST with the file as the part "image". */
    public <T> T rxUploadWithPart(String url, File file, ResponseCallback<T, ResponseBody> callBack) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)).build();
        return execute(url, new Request.Builder().url(resolve(url)).post(body).build(), callBack);
    }

    public <T> T rxUploadWithBody(Object tag, String url, RequestBody body, ResponseCallback<T, ResponseBody> callBack) {
        return execute(tag, new Request.Builder().url(resolve(url)).post(body).build(), callBack);
    }

    /** An absolute url is used as is, a relative one is resolved against the base url. */
    private HttpUrl resolve(String url) {
        HttpUrl u = HttpUrl.parse(url);
        if (u == null && baseUrl != null) u = baseUrl.resolve(url);
        if (u == null) throw new IllegalArgumentException("Bad url: " + url);
        return u;
    }

    /**
     * Runs the call on the io scheduler, reads the body there through the callback, and hands the
     * result or the failure to the callback on the main thread. Unsubscribing the returned
     * subscription cancels the call and drops the callback.
     */
    @SuppressWarnings("unchecked")
    private <T> T execute(Object tag, Request request, ResponseCallback<T, ResponseBody> callBack) {
        Call call = client.newCall(request);
        Handler main = new Handler(Looper.getMainLooper());
        return (T) Observable.fromCallable(() -> {
            try (Response r = call.execute()) {
                if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " " + r.message());
                return callBack.onHandleResponse(r.body());
            }
        }).doOnUnsubscribe(call::cancel)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post))
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onNext(T response) {
                        callBack.onNext(tag, call, response);
                    }

                    @Override
                    public void onError(java.lang.Throwable e) {
                        callBack.onError(tag, new Throwable(e));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
