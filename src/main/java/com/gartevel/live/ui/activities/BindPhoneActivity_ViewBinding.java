/*
 * Connects BindPhoneActivity's view fields and click handlers to its layout, and later releases
 * them. The constructor looks up each view by id, fails if a view is missing or has the wrong
 * type, and routes clicks on the code link and the submit button through a debouncing listener
 * into target.onClick. unbind reverses this: it nulls the fields, removes both listeners and then
 * lets the base class release its own bindings.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.gartevel.live.R;

public class BindPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindPhoneActivity target;

  /**
   * Kept so unbind can detach the click listener after target.tvVerifCode has been nulled.
   */
  private View tvVerifCodeView;

  private View sbLoginView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // With no source view given, the lookup searches the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editVerifCode = Utils.findRequiredViewAsType(source, R.id.edit_verif_code, "field 'editVerifCode'", EditText.class);
    // One view serves as both the field and the click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_verif_code, "field 'tvVerifCode' and method 'onClick'");
    target.tvVerifCode = Utils.castView(view, R.id.tv_verif_code, "field 'tvVerifCode'", TextView.class);
    tvVerifCodeView = view;
    // The debouncing wrapper passes the view into target.onClick, which chooses the action by
    // comparing its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgbtnStudent = Utils.findRequiredViewAsType(source, R.id.rgbtn_student, "field 'rgbtnStudent'", RadioButton.class);
    target.rgbtnTeacher = Utils.findRequiredViewAsType(source, R.id.rgbtn_teacher, "field 'rgbtnTeacher'", RadioButton.class);
    target.rgbtnAgency = Utils.findRequiredViewAsType(source, R.id.rgbtn_agency, "field 'rgbtnAgency'", RadioButton.class);
    target.rdgpType = Utils.findRequiredViewAsType(source, R.id.rdgp_type, "field 'rdgpType'", RadioGroup.class);
    target.editArea = Utils.findRequiredViewAsType(source, R.id.edit_area, "field 'editArea'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sb_login, "field 'sbLogin' and method 'onClick'");
    target.sbLogin = Utils.castView(view, R.id.sb_login, "field 'sbLogin'", SuperButton.class);
    sbLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editVerifCode = null;
    target.tvVerifCode = null;
    target.rgbtnStudent = null;
    target.rgbtnTeacher = null;
    target.rgbtnAgency = null;
    target.rdgpType = null;
    target.editArea = null;
    target.sbLogin = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    tvVerifCodeView.setOnClickListener(null);
    tvVerifCodeView = null;
    sbLoginView.setOnClickListener(null);
    sbLoginView = null;

    // The base class is released last, after this class's own fields.
    super.unbind();
  }
}
