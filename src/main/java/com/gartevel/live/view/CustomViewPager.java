/*
 * A ViewPager with only the constructor used for XML inflation; it adds no behaviour of its own.
 */
package com.gartevel.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Description: 自定义ViewPager
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
