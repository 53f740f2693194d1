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

    /**
     * Removes the top entry. BaseActivity calls this from onDestroy, where the top may be a newer
     * screen (splash to main), so the entry is not finished here.
     */
    public void finishActivity() {
        if (!stack.isEmpty()) {
            stack.pop();
        }
    }
}
