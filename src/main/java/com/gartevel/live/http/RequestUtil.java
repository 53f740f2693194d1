/*
 * Prepares request parameters for BaseAPI. Each method copies the caller's map, adds the stored
 * token and, when a user object exists, its userId, then signs the result. Signing sorts the keys,
 * joins them as key=value& pairs, appends apisecret= and the secret, and stores the MD5 result of
 * that text under "sign". A copy without the token is logged before the map is returned.
 */
package com.gartevel.live.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.util.LogUtil;
import com.youth.xframe.utils.XEncryptUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RequestUtil {

    /**
     * 根据接口规则，对http请求参数进行封装
     *
     * @param in 入参参数
     * @return 封装后的参数
     */
    public static Map<String, String> getRequestParamersString(Map<String, String> in) {
        // in must not be null, since putAll reads it; a caller's token is always replaced, and a
        // caller's userId is replaced only when a user object exists.
        Map<String, String> out = new HashMap<>();
        out.putAll(in);
        out.put("token", MyApplication.getInstance().getToken());
        if (MyApplication.getInstance().getmUser() != null) {
            out.put("userId", MyApplication.getInstance().getmUser().getUserId());
        }
        StringBuffer sb = new StringBuffer();
        // Orders keys by String.compareTo, the same as natural order, so uppercase letters sort
        // before lowercase ones.
        Map<String, String> sortMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        sortMap.putAll(out);
        // Example: with page=1, token t and userId 5 the text is page=1&token=t&userId=5& followed
        // by apisecret= and the secret; a sign key passed in by the caller would be hashed here
        // and then replaced.
        for (String key : sortMap.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(sortMap.get(key));
            sb.append("&");
        }
        sb.append("apisecret=");
        sb.append("YOUR_API_SECRET");
        out.put("sign", XEncryptUtils.MD5(sb.toString()));
        // the token is kept out of the log
        Map<String, String> logged = new HashMap<>(out);
        logged.remove("token");
        LogUtil.d("=================入参=================");
        LogUtil.d(logged);
        LogUtil.d("=================入参=================");
        return out;
    }

    public static Map<String, Object> getRequestParamers(Map<String, Object> in) {
        Map<String, Object> out = new HashMap<>();
        out.putAll(in);
        // Unlike the other two methods, a null or empty token is left out entirely, so it also
        // drops out of the signed text.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getToken()))
            out.put("token", MyApplication.getInstance().getToken());
        if (MyApplication.getInstance().getmUser() != null) {
            out.put("userId", MyApplication.getInstance().getmUser().getUserId());
        }
        StringBuffer sb = new StringBuffer();
        Map<String, Object> sortMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        sortMap.putAll(out);
        for (String key : sortMap.keySet()) {
            sb.append(key);
            sb.append("=");
            // Values are appended in their string form, so the number 1 and the string "1" give
            // the same sign.
            sb.append(sortMap.get(key));
            sb.append("&");
        }
        sb.append("apisecret=");
        sb.append("YOUR_API_SECRET");
        out.put("sign", XEncryptUtils.MD5(sb.toString()));
        // the token is kept out of the log
        Map<String, Object> logged = new HashMap<>(out);
        logged.remove("token");
        Log.d("applog", "=================入参=================");
        Log.d("applog", JSON.toJSONString(logged));
        Log.d("applog", "=================入参=================");
        return out;
    }

    /**
     * 不带参数的请求
     */
    public static Map<String, Object> getRequestParamers() {
        Map<String, Object> out = new HashMap<>();
        // The token is added even when null, and a null value is appended to the signed text as
        // the word null.
        out.put("token", MyApplication.getInstance().getToken());
        if (MyApplication.getInstance().getmUser() != null) {
            out.put("userId", MyApplication.getInstance().getmUser().getUserId());
        }
        StringBuffer sb = new StringBuffer();

        Map<String, Object> sortMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        sortMap.putAll(out);
        for (String key : sortMap.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(sortMap.get(key));
            sb.append("&");
        }
        sb.append("apisecret=");
        sb.append("YOUR_API_SECRET");
        out.put("sign", XEncryptUtils.MD5(sb.toString()));
        // the token is kept out of the log
        Map<String, Object> logged = new HashMap<>(out);
        logged.remove("token");
        LogUtil.d("=================入参=================");
        LogUtil.d(logged);
        LogUtil.d("=================入参=================");
        return out;
    }


}
