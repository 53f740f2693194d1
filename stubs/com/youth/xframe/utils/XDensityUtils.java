// Stand-in for XFrame's XDensityUtils (not served by any registry): dp to pixels and screen width from the app's display metrics.
package com.youth.xframe.utils;

import android.util.DisplayMetrics;

import com.youth.xframe.XFrame;

public class XDensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    private static DisplayMetrics metrics() {
        return XFrame.getContext().getResources().getDisplayMetrics();
    }
}
