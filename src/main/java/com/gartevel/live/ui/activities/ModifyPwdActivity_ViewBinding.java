/*
 * Binds the password-change screen's three input fields, its complete button and its
 * forgot-password link to fields of a ModifyPwdActivity. Clicks on the button and the link both go
 * to the activity's one onClick method. unbind undoes all of this. The parent binding is set up
 * first and torn down last.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.gartevel.live.R;

public class ModifyPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyPwdActivity target;

  private View view2131296791;

  private View view2131296994;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole inflated
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw when an id is missing or has another type, so a layout without one of
    // these views fails as soon as it is bound.
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_newPwd, "field 'editNewPwd'", EditText.class);
    target.editConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edit_confirmPwd, "field 'editConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sb_complete, "field 'sbComplete' and method 'onClick'");
    target.sbComplete = Utils.castView(view, R.id.sb_complete, "field 'sbComplete'", SuperButton.class);
    // Kept so that unbind can remove the listener from this exact view.
    view2131296791 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap on complete reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPwd = null;
    target.editNewPwd = null;
    target.editConfirmPwd = null;
    target.sbComplete = null;
    target.tvForgetPwd = null;

    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;

    // Runs after the local cleanup, so the base class releases its own bindings last.
    super.unbind();
  }
}
