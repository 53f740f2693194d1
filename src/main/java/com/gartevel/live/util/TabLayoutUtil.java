/*
 * Adjusts the tabs of a TabLayout by reaching into its first child, the tab strip, and setting new
 * layout params on each tab view.
 */
package com.gartevel.live.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.youth.xframe.utils.XDensityUtils;

/**
 * TabLayout 工具类
 */
public class TabLayoutUtil {

    /**
     * Shortens the indicator by giving each tab view left and right margins (dip).
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            // A width of 0 with weight 1 shares the strip equally among the tabs. dp2px turns the
            // dip margins into pixels, which narrows each tab view and the indicator under it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = XDensityUtils.dp2px(leftDip);
            params.rightMargin = XDensityUtils.dp2px(rightDip);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
