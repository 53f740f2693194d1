/*
 * Shows a list of views one at a time and reports a tap on any of them, with its index in the
 * list, to a single listener. setViews rebuilds the children and starts automatic flipping only
 * when there are two or more.
 */
package com.gartevel.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Description: 上下滚动的公告栏
 */
public class UPMarqueeView extends ViewFlipper {

    /**
     * Read at tap time, not when the views are added, so a listener set after setViews still
     * receives taps.
     */
    private OnItemClickListener mOnItemClickListener;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the shown items; they take turns when there is more than one.
     */
    public void setViews(List<View> views) {
        // Stopping and clearing first keeps items from an earlier call out of the rotation.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // A per-item copy of the index, so each view reports its own place in the list given.
            final int position = i;
            View view = views.get(i);
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, v);
                }
            });
            addView(view);
        }
        // With one view, or an empty list, the flipper stays still.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
