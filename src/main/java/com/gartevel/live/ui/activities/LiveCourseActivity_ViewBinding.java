/*
 * Binds the views of LiveCourseActivity's layout to the activity's fields by id, and clears those
 * fields again on unbind. The base binding runs first in the constructor and last in unbind, so
 * the inherited views are bound and cleared around these.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.gartevel.live.R;
import com.gartevel.live.view.CustomViewPager;

public class LiveCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveCourseActivity target;

  @UiThread
  public LiveCourseActivity_ViewBinding(LiveCourseActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCourseActivity_ViewBinding(LiveCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the field name is
    // put in the message.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.sbSearch = Utils.findRequiredViewAsType(source, R.id.sb_search, "field 'sbSearch'", SuperButton.class);
    target.tabLevel = Utils.findRequiredViewAsType(source, R.id.tab_level, "field 'tabLevel'", TabLayout.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", CustomViewPager.class);
    target.rvSubjects = Utils.findRequiredViewAsType(source, R.id.rv_subjects, "field 'rvSubjects'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.llDrawer = Utils.findRequiredViewAsType(source, R.id.ll_drawer, "field 'llDrawer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveCourseActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.sbSearch = null;
    target.tabLevel = null;
    target.vpCourse = null;
    target.rvSubjects = null;
    target.drawerLayout = null;
    target.llDrawer = null;

    // The base class clears its own views only after this class's fields are released.
    super.unbind();
  }
}
