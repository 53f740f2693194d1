// Stand-in for the XFrame library (not served by any registry): holds the application context its utilities read.
package com.youth.xframe;

import android.content.Context;

public class XFrame {

    private static Context sContext;

    /** Called once from Application.onCreate. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
