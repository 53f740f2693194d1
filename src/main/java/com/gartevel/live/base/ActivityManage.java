package com.gartevel.live.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide registry of the open screens; entries are weak, so finished screens drop out.
 */
public class ActivityManage {

    private static final ActivityManage INSTANCE = new ActivityManage();
    /**
     * Weak references keep this list from holding closed screens in memory. Cleared entries are
     * pruned only in finishOthersActivity.
     */
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static ActivityManage getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every open screen except those of the given class.
     */
    public void finishOthersActivity(Class<?> cls) {
        for (WeakReference<Activity> ref : mActivities) {
            Activity activity = ref.get();
            // This compares the exact class, so a subclass of cls is finished too.
            if (activity != null && !activity.isFinishing() && activity.getClass() != cls) {
                activity.finish();
            }
        }
        // Pruning happens after the loop, because removing while iterating with for-each would
        // throw ConcurrentModificationException.
        mActivities.removeIf(ref -> ref.get() == null || ref.get().isFinishing());
    }
}
