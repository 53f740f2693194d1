// Stand-in for the StatusBarUtil library (not served by any registry): colours the window's status bar.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Translucent black drawn over the content by setTranslucent. */
    private static final int TRANSLUCENT_ALPHA = 112;

    /** Sets the status bar to the colour darkened by alpha (0 = the colour itself, 255 = black). */
    public static void setColor(Activity activity, int color, int alpha) {
        setBarColor(activity, darken(color, alpha));
    }

    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        int c = darken(color, alpha);
        drawerLayout.setStatusBarBackgroundColor(c);
        setBarColor(activity, c);
    }

    /** Lets the content draw under a half-transparent status bar. */
    public static void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setBarColor(activity, Color.argb(TRANSLUCENT_ALPHA, 0, 0, 0));
    }

    private static void setBarColor(Activity activity, int color) {
        // Below API 21 this stub leaves the bar as it is, while the library also tints it on API
        // 19 and 20.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    private static int darken(int color, int alpha) {
        float f = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * f + 0.5), (int) (Color.green(color) * f + 0.5),
                (int) (Color.blue(color) * f + 0.5));
    }
}
