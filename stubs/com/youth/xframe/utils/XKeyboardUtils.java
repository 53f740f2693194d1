// Stand-in for XFrame's XKeyboardUtils (not served by any registry): hides the soft keyboard of an activity or dialog.
package com.youth.xframe.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class XKeyboardUtils {

    public static void closeKeyboard(Activity activity) {
        hide(activity, activity.getCurrentFocus(), activity.getWindow());
    }

    public static void closeKeyboard(Dialog dialog) {
        hide(dialog.getContext(), dialog.getCurrentFocus(), dialog.getWindow());
    }

    private static void hide(Context context, View focus, Window window) {
        View view = focus != null ? focus : window == null ? null : window.getDecorView();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
