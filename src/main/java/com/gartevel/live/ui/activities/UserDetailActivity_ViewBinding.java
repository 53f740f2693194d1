/*
 * Wires the user detail activity's view fields to the views in its layout and sends taps on the
 * male and female buttons to the activity's onClick. The constructor looks up each view by id and
 * fails if a view is missing or has the wrong type. It keeps the two clickable views so their
 * listeners can be removed later. unbind reverses all of this and may run only once per binding.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.gartevel.live.R;

public class UserDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private UserDetailActivity target;

  /**
   * Male button, kept only so unbind can detach its click listener.
   */
  private View view2131296797;

  private View view2131296794;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not a SuperTextView, and
    // the quoted field name appears in the message.
    target.stvAvatar = Utils.findRequiredViewAsType(source, R.id.stv_avatar, "field 'stvAvatar'", SuperTextView.class);
    target.stvOccupation = Utils.findRequiredViewAsType(source, R.id.stv_occupation, "field 'stvOccupation'", SuperTextView.class);
    target.stvSignature = Utils.findRequiredViewAsType(source, R.id.stv_signature, "field 'stvSignature'", SuperTextView.class);
    target.stvNickname = Utils.findRequiredViewAsType(source, R.id.stv_nickname, "field 'stvNickname'", SuperTextView.class);
    target.stvArea = Utils.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", SuperTextView.class);
    target.stvPhone = Utils.findRequiredViewAsType(source, R.id.stv_phone, "field 'stvPhone'", SuperTextView.class);
    target.stvEmail = Utils.findRequiredViewAsType(source, R.id.stv_email, "field 'stvEmail'", SuperTextView.class);
    target.stvPwd = Utils.findRequiredViewAsType(source, R.id.stv_pwd, "field 'stvPwd'", SuperTextView.class);
    target.stvAuth = Utils.findRequiredViewAsType(source, R.id.stv_auth, "field 'stvAuth'", SuperTextView.class);
    target.stvSchool = Utils.findRequiredViewAsType(source, R.id.stv_school, "field 'stvSchool'", SuperTextView.class);
    target.stvAuthTeacher = Utils.findRequiredViewAsType(source, R.id.stv_auth_teacher, "field 'stvAuthTeacher'", SuperTextView.class);
    target.stvTeacher = Utils.findRequiredViewAsType(source, R.id.stv_teacher, "field 'stvTeacher'", SuperTextView.class);
    // Finds the view untyped first, because it is both stored in a field and given a listener.
    view = Utils.findRequiredView(source, R.id.sb_male, "field 'sbMale' and method 'onClick'");
    target.sbMale = Utils.castView(view, R.id.sb_male, "field 'sbMale'", TextView.class);
    view2131296797 = view;
    // The debouncing listener drops a click that follows another too closely before passing the
    // tapped view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both buttons feed the same onClick, which receives the tapped view.
    view = Utils.findRequiredView(source, R.id.sb_female, "field 'sbFemale' and method 'onClick'");
    target.sbFemale = Utils.castView(view, R.id.sb_female, "field 'sbFemale'", TextView.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second unbind throws rather than doing nothing, because target is already null after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from referencing its views after unbinding.
    target.stvAvatar = null;
    target.stvOccupation = null;
    target.stvSignature = null;
    target.stvNickname = null;
    target.stvArea = null;
    target.stvPhone = null;
    target.stvEmail = null;
    target.stvPwd = null;
    target.stvAuth = null;
    target.stvSchool = null;
    target.stvAuthTeacher = null;
    target.stvTeacher = null;
    target.sbMale = null;
    target.sbFemale = null;
    target.line = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;

    // Parent bindings are released last.
    super.unbind();
  }
}
