/*
 * Binds the tab strip and pager of CourseCourseFragment to their views by id, and fails if either
 * view is missing or of the wrong type. unbind clears both fields. A second call throws because
 * the target was already cleared.
 */
package com.gartevel.live.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevel.live.R;

public class CourseCourseFragment_ViewBinding implements Unbinder {
  private CourseCourseFragment target;

  @UiThread
  public CourseCourseFragment_ViewBinding(CourseCourseFragment target, View source) {
    this.target = target;

    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TabLayout.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCourseFragment target = this.target;
    // Setting target to null first makes a repeated unbind fail here rather than clear the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCourse = null;
    target.vpCourse = null;
  }
}
