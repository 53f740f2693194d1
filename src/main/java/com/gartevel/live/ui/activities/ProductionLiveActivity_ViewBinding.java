/*
 * Binds the live-production screen's tab strip and view pager from a layout root onto the
 * activity's fields, and fills its tab titles from a string-array resource, building on the base
 * binding. unbind clears the two view fields once, then hands off to the base class.
 */
package com.gartevel.live.ui.activities;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.gartevel.live.R;

public class ProductionLiveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProductionLiveActivity target;

  @UiThread
  public ProductionLiveActivity_ViewBinding(ProductionLiveActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductionLiveActivity_ViewBinding(ProductionLiveActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabType = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tabType'", TabLayout.class);
    target.vpLive = Utils.findRequiredViewAsType(source, R.id.vp_live, "field 'vpLive'", ViewPager.class);
    Context context = source.getContext();
    target.tabLives = context.getResources().getStringArray(R.array.tab_live);
  }

  @Override
  public void unbind() {
    ProductionLiveActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabType = null;
    target.vpLive = null;

    super.unbind();
  }
}
