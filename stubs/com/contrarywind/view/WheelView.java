// Stand-in for Android-PickerView's WheelView (not served by any registry): only a view type here (the app declares but never uses one).
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
