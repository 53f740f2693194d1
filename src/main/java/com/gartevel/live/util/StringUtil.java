package com.gartevel.live.util;

import android.widget.TextView;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * The view's text, trimmed; never null.
     */
    public static String getText(TextView view) {
        // Whitespace-only input gives "", so callers' emptiness checks reject it.
        return view.getText().toString().trim();
    }
}
