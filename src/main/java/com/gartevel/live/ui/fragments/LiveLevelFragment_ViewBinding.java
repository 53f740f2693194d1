/*
 * Wires LiveLevelFragment's tab layout, pager and filter icon fields to views found under the
 * given root, and routes taps on the filter icon to the fragment's onClick through a debouncing
 * listener. unbind clears the fields and the listener, and can succeed once: a second call throws
 * IllegalStateException.
 */
package com.gartevel.live.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevel.live.R;

public class LiveLevelFragment_ViewBinding implements Unbinder {
  private LiveLevelFragment target;

  private View viewIvFiltrate;

  @UiThread
  public LiveLevelFragment_ViewBinding(final LiveLevelFragment target, View source) {
    this.target = target;

    View view;
    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TabLayout.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
    // The view is looked up once and used both for the ivFiltrate field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_filtrate, "field 'ivFiltrate' and method 'onClick'");
    target.ivFiltrate = Utils.castView(view, R.id.iv_filtrate, "field 'ivFiltrate'", ImageView.class);
    // Kept separately so unbind can still remove the listener after the fragment's field has been
    // set to null.
    viewIvFiltrate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLevelFragment target = this.target;
    // A null target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCourse = null;
    target.vpCourse = null;
    target.ivFiltrate = null;

    viewIvFiltrate.setOnClickListener(null);
    viewIvFiltrate = null;
  }
}
