package com.gartevel.live.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Description: 可设置图标大小的TextView
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the drawable, sized width x height px, at position 0 left, 1 top, 2 right or 3 bottom;
     * the drawables at the other positions stay.
     */
    public void setDrawable(int position, Drawable drawable, int width, int height) {
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set first;
            // null clears the position.
            drawable.setBounds(0, 0, width, height);
        }
        Drawable[] drawables = getCompoundDrawables();
        // A position outside 0..3 throws ArrayIndexOutOfBoundsException.
        drawables[position] = drawable;
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
