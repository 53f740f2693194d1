// Stand-in for XFrame's XPermission (not served by any registry): the app requests no permission through it, so no callback is ever pending.
package com.youth.xframe.utils.permission;

public class XPermission {

    /** Nothing to hand the result to: the app registers no request here. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
