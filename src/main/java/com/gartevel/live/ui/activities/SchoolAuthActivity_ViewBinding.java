/*
 * Binds SchoolAuthActivity's view fields to views found under a root view, wires the submit
 * button's click to the activity's onClick, and undoes all of it on unbind. The base class binds
 * its own fields before these are set, and unbind clears this class's fields and listener before
 * passing on to the base. Unbind can run only once per binding.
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
import com.allen.library.SuperTextView;
import com.gartevel.live.R;

public class SchoolAuthActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolAuthActivity target;

  private View viewSbSubmit;

  @UiThread
  public SchoolAuthActivity_ViewBinding(SchoolAuthActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolAuthActivity_ViewBinding(final SchoolAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.sb_submit, "field 'sbSubmit' and method 'onClick'");
    target.sbSubmit = Utils.castView(view, R.id.sb_submit, "field 'sbSubmit'", SuperButton.class);
    // The submit view is kept so that unbind can detach its click listener after the target's
    // field has been cleared.
    viewSbSubmit = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.stvTeacher = Utils.findRequiredViewAsType(source, R.id.stv_teacher, "field 'stvTeacher'", SuperTextView.class);
    target.stvGradation = Utils.findRequiredViewAsType(source, R.id.stv_gradation, "field 'stvGradation'", SuperTextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.editSchool = Utils.findRequiredViewAsType(source, R.id.edit_school, "field 'editSchool'", EditText.class);
  }

  @Override
  public void unbind() {
    SchoolAuthActivity target = this.target;
    // target is cleared before anything else, so a second unbind call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.llStatus = null;
    target.sbSubmit = null;
    target.tvSchool = null;
    target.stvTeacher = null;
    target.stvGradation = null;
    target.rvPic = null;
    target.editSchool = null;

    viewSbSubmit.setOnClickListener(null);
    viewSbSubmit = null;

    super.unbind();
  }
}
