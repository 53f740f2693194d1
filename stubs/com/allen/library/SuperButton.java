// Stand-in for the SuperTextView library's SuperButton (not served by any registry): a Button whose background can be set to a solid-coloured shape.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the background with the colour value given (an ARGB int). */
    public SuperButton setShapeSolidColor(int color) {
        // Applies at once; SuperButton needs setUseShape.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        setBackground(shape);
        return this;
    }
}
