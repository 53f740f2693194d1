// Stand-in for Novate's RxGenericsCallback (not served by any registry): reads the {code, message|msg, data} envelope and parses data with fastjson.
package com.tamic.novate.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

public abstract class RxGenericsCallback<T, E> extends ResponseCallback<T, E> {

    protected int code;
    private String msg;

    public abstract void onNext(Object tag, int code, String message, T response);

    /**
     * Missing or null data gives null; so does a list callback's data that is not an array. Data
     * that does not fit the type throws, which ends in onError.
     */
    @Override
    public T onHandleResponse(ResponseBody body) throws Exception {
        JSONObject reply = JSON.parseObject(body.string());
        code = reply.getIntValue("code");
        msg = reply.containsKey("msg") ? reply.getString("msg") : reply.getString("message");
        Object data = reply.get("data");
        return this instanceof RxListCallback && !(data instanceof JSONArray) ? null
                : JSON.parseObject(JSON.toJSONString(data), dataType(), Feature.SupportNonPublicField);
    }

    @Override
    public void onNext(Object tag, Call call, T response) {
        onNext(tag, code, msg, response);
    }

    /** The actual T: walks up from the concrete class, binding each superclass's type variables. */
    private Type dataType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        for (Class<?> c = getClass(); c != RxGenericsCallback.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (!(s instanceof ParameterizedType)) continue;
            Type[] args = ((ParameterizedType) s).getActualTypeArguments();
            TypeVariable<?>[] vars = c.getSuperclass().getTypeParameters();
            for (int i = 0; i < args.length; i++) bound.put(vars[i], bound.getOrDefault(args[i], args[i]));
        }
        return bound.getOrDefault(RxGenericsCallback.class.getTypeParameters()[0], Object.class);
    }
}
