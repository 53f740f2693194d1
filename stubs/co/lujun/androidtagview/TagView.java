// Stand-in for AndroidTagView's TagView (not served by any registry): one rounded tag label and the tag listener interface.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * Unlike the library's TagView, which extends View and draws itself on a canvas, this one is a
 * plain TextView.
 */
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int h = (int) (10 * density), v = (int) (5 * density);
        setPadding(h, v, h, v);
        setText(text);
        setTextColor(0xFF666666);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke((int) density, 0xFFDDDDDD);
        background.setCornerRadius(15 * density);
        setBackground(background);
    }
}
