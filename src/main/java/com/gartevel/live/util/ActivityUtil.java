/*
 * Static helper holding a single no-argument navigation method.
 */
package com.gartevel.live.util;

public class ActivityUtil {

    /**
     * Activity跳转，目前为空实现
     */
    public static void toActivity () {
    }
}
