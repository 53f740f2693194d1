/*
 * Looks up ProductionLiveFragment's four annotated views by id in a given root view, assigns them
 * to its fields, and clears those fields again on unbind.
 */
package com.gartevel.live.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.gartevel.live.R;

public class ProductionLiveFragment_ViewBinding implements Unbinder {
  private ProductionLiveFragment target;

  @UiThread
  public ProductionLiveFragment_ViewBinding(ProductionLiveFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout mismatch shows up at bind time.
    target.stvWait = Utils.findRequiredViewAsType(source, R.id.stv_wait, "field 'stvWait'", SuperTextView.class);
    target.llCourseWait = Utils.findRequiredViewAsType(source, R.id.ll_course_wait, "field 'llCourseWait'", LinearLayout.class);
    target.stvEnd = Utils.findRequiredViewAsType(source, R.id.stv_end, "field 'stvEnd'", SuperTextView.class);
    target.llCourseEnd = Utils.findRequiredViewAsType(source, R.id.ll_course_end, "field 'llCourseEnd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionLiveFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvWait = null;
    target.llCourseWait = null;
    target.stvEnd = null;
    target.llCourseEnd = null;
  }
}
