/*
 * Binds TeacherAuthActivity's views by id into its fields and attaches the submit button's click
 * handler. unbind later clears all of these. The constructor has to run before any bound field is
 * used. unbind may run only once, because a second call throws.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.gartevel.live.R;

public class TeacherAuthActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherAuthActivity target;

  /**
   * Keeps the submit view so that unbind can remove its click listener.
   */
  private View view7f090222;

  @UiThread
  public TeacherAuthActivity_ViewBinding(TeacherAuthActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherAuthActivity_ViewBinding(final TeacherAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editMajor = Utils.findRequiredViewAsType(source, R.id.edit_major, "field 'editMajor'", EditText.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    // Every lookup is required, so a layout missing any of these ids fails here rather than
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.sb_submit, "field 'sbSubmit' and method 'onClick'");
    target.sbSubmit = Utils.castView(view, R.id.sb_submit, "field 'sbSubmit'", SuperButton.class);
    view7f090222 = view;
    // Debouncing drops rapid repeat taps before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editEdu = Utils.findRequiredViewAsType(source, R.id.edit_edu, "field 'editEdu'", EditText.class);
  }

  @Override
  public void unbind() {
    TeacherAuthActivity target = this.target;
    // A null target marks the bindings as already cleared, which is how a second unbind is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.llStatus = null;
    target.tvSchool = null;
    target.editName = null;
    target.editMajor = null;
    target.rvPic = null;
    target.sbSubmit = null;
    target.editEdu = null;

    // Removing the listener here drops the inner class's reference to the target activity.
    view7f090222.setOnClickListener(null);
    view7f090222 = null;

    super.unbind();
  }
}
