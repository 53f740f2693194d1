/*
 * Passes message text to XToast's normal-style toast in one static call.
 */
package com.gartevel.live.util;

import com.youth.xframe.widget.XToast;

/**
 * 弹框工具类
 */
public class ToastUtil {

    public static void showToast(String info) {
        XToast.normal(info);
    }
}
