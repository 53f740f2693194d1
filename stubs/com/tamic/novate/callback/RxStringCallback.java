// Stand-in for Novate's RxStringCallback (not served by any registry): hands over the raw reply body.
package com.tamic.novate.callback;

import okhttp3.Call;
import okhttp3.ResponseBody;

public abstract class RxStringCallback extends ResponseCallback<String, ResponseBody> {

    public abstract void onNext(Object tag, String response);

    @Override
    public String onHandleResponse(ResponseBody body) throws Exception {
        return body.string();
    }

    @Override
    public void onNext(Object tag, Call call, String response) {
        onNext(tag, response);
    }
}
