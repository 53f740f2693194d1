/*
 * Connects the course-list activity's fields to views under the layout root and sends taps on the
 * ll_ope row to the activity's onClick, building on the base binding. The row view is kept so
 * unbind can detach its listener after nulling the four fields and before the base unbind runs.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevel.live.R;

public class ProductionLiveCourseListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProductionLiveCourseListActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View llOpeView;

  @UiThread
  public ProductionLiveCourseListActivity_ViewBinding(ProductionLiveCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductionLiveCourseListActivity_ViewBinding(ProductionLiveCourseListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    View view;
    // The description names both the field and the method, so an error about a missing view points
    // at both users of it.
    view = Utils.findRequiredView(source, R.id.ll_ope, "field 'llOpe' and method 'onClick'");
    target.llOpe = Utils.castView(view, R.id.ll_ope, "field 'llOpe'", LinearLayout.class);
    llOpeView = view;
    // The debouncing listener drops a tap that arrives while a previous tap is still pending, then
    // forwards the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOpe = Utils.findRequiredViewAsType(source, R.id.tv_ope, "field 'tvOpe'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductionLiveCourseListActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCourse = null;
    target.refresh = null;
    target.llOpe = null;
    target.tvOpe = null;

    llOpeView.setOnClickListener(null);
    llOpeView = null;

    super.unbind();
  }
}
