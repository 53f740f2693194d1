// Stand-in for ARouter (served ARouter finds routes by scanning dex files): maps the @Route paths of the manifest's activities.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();
    private static Context sContext;

    /** Reads the @Route path of every activity the manifest declares. */
    public static void init(Application application) {
        sContext = application.getApplicationContext();
        ROUTES.clear();
        String pkg = application.getPackageName();
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return;
            }
            // Only activities declared in the manifest get routes here; ARouter also routes
            // fragments and services from its generated route tables.
            for (ActivityInfo ai : info.activities) {
                String name = ai.name.startsWith(".") ? pkg + ai.name : ai.name;
                try {
                    Class<?> cls = Class.forName(name, false, application.getClassLoader());
                    Route route = cls.getAnnotation(Route.class);
                    if (route != null) {
                        ROUTES.put(route.path(), cls);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    Log.w(TAG, "no class for " + name, e);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "package not found: " + pkg, e);
        }
    }

    /**
     * Returns the instance even before init has run, where ARouter throws until init is called.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The activity class routed at the path, or null. */
    public static Class<?> findRoute(String path) {
        return ROUTES.get(path);
    }

    public static Context getContext() {
        return sContext;
    }
}
