// Stand-in for ARouter's Postcard (served ARouter finds routes by scanning dex files): extras for a route and the start of its activity.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    /** Starts the target from the application context. */
    public void navigation() {
        navigation(null);
    }

    /**
     * Returns nothing here; ARouter's navigation returns an Object.
     */
    public void navigation(Context context) {
        Context ctx = context != null ? context : ARouter.getContext();
        Intent intent = intent(ctx);
        if (intent == null) {
            return;
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public void navigation(Activity activity, int requestCode) {
        Intent intent = intent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The intent for the route, or null (logged) when no activity has the path. */
    private Intent intent(Context context) {
        Class<?> target = ARouter.findRoute(path);
        if (target == null) {
            Log.w("ARouter", "no route for " + path);
            return null;
        }
        return new Intent(context, target).putExtras(extras);
    }
}
