// Stand-in for XFrame's XToast (not served by any registry): shows a short plain toast from the application context.
package com.youth.xframe.widget;

import android.widget.Toast;

import com.youth.xframe.XFrame;

public class XToast {

    public static Toast normal(String message) {
        Toast toast = Toast.makeText(XFrame.getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
