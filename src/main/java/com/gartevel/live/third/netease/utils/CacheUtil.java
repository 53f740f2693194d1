package com.gartevel.live.third.netease.utils;

import android.content.Context;

/**
 * Application context cache for the NetEase helper classes; MyApplication sets it at start.
 */
public class CacheUtil {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Keeps the application context so no activity is held; context must be non-null.
        CacheUtil.context = context.getApplicationContext();
    }
}
