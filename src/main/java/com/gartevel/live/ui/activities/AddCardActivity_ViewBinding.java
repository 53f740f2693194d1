/*
 * Butter Knife binding for AddCardActivity. The constructor finds each annotated view under the
 * source view, assigns it to the activity's fields and attaches a click listener to the confirm
 * button, and unbind reverses this. The parent binding handles the BaseActivity fields first.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.gartevel.live.R;

public class AddCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddCardActivity target;

  private View view2131296792;

  @UiThread
  public AddCardActivity_ViewBinding(AddCardActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCardActivity_ViewBinding(AddCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editBank = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'editBank'", EditText.class);
    target.editCardholder = Utils.findRequiredViewAsType(source, R.id.edit_cardholder, "field 'editCardholder'", EditText.class);
    target.editCardnumber = Utils.findRequiredViewAsType(source, R.id.edit_cardnumber, "field 'editCardnumber'", EditText.class);
    target.editAddressbank = Utils.findRequiredViewAsType(source, R.id.edit_addressbank, "field 'editAddressbank'", EditText.class);
    // The button is found once as a plain View, kept so that unbind can detach its listener, and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.sb_ensure, "field 'sbEnsure' and method 'onClick'");
    target.sbEnsure = Utils.castView(view, R.id.sb_ensure, "field 'sbEnsure'", SuperButton.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    // A second call to unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editBank = null;
    target.editCardholder = null;
    target.editCardnumber = null;
    target.editAddressbank = null;
    target.sbEnsure = null;

    view2131296792.setOnClickListener(null);
    view2131296792 = null;

    super.unbind();
  }
}
