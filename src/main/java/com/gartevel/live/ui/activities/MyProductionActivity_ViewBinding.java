/*
 * Binds MyProductionActivity's tab layout, view pager and tab title array when it is created.
 * unbind clears the bound view fields and hands the rest to the base binding. Both view lookups
 * fail if their id is missing from the layout or has another type.
 */
package com.gartevel.live.ui.activities;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.gartevel.live.R;
import com.gartevel.live.view.CustomViewPager;

public class MyProductionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyProductionActivity target;

  @UiThread
  public MyProductionActivity_ViewBinding(MyProductionActivity target) {
    // Uses the window's decor view as the root for finding views, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProductionActivity_ViewBinding(MyProductionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabType = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tabType'", TabLayout.class);
    target.vpProduction = Utils.findRequiredViewAsType(source, R.id.vp_production, "field 'vpProduction'", CustomViewPager.class);

    Context context = source.getContext();
    // The array is read from resources, not from views, so unbind has nothing to clear for it.
    target.tabTypes = context.getResources().getStringArray(R.array.tab_types);
  }

  @Override
  public void unbind() {
    MyProductionActivity target = this.target;
    // A second unbind fails at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabType = null;
    target.vpProduction = null;

    // The base class clears its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
