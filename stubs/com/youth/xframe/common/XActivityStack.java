// Stand-in for XFrame's XActivityStack (not served by any registry): a stack of the open activities.
package com.youth.xframe.common;

import android.app.Activity;

import java.util.Stack;

public class XActivityStack {

    private static final XActivityStack INSTANCE = new XActivityStack();
    private final Stack<Activity> stack = new Stack<>();

    public static XActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        stack.add(activity);
    }

    public int getCount() {
        return stack.size();
    }

    /** Removes the activity's entry and finishes it. */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            stack.remove(activity);
            activity.finish();
        }
    }
}
