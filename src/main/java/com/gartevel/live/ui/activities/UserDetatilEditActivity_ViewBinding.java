/*
 * Binds the edit screen's text box and complete button to the activity's fields and sends
 * debounced taps on the button to its onClick. unbind clears those fields, detaches the listener
 * and then releases the parent bindings. A second call to unbind throws IllegalStateException.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.gartevel.live.R;

public class UserDetatilEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserDetatilEditActivity target;

  private View view2131296791;

  @UiThread
  public UserDetatilEditActivity_ViewBinding(UserDetatilEditActivity target) {
    // Uses the decor view, so the content view must be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetatilEditActivity_ViewBinding(final UserDetatilEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sb_complete, "field 'sbComplete' and method 'onClick'");
    // castView throws if the found view is not a SuperButton.
    target.sbComplete = Utils.castView(view, R.id.sb_complete, "field 'sbComplete'", SuperButton.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDetatilEditActivity target = this.target;
    // target doubles as the released flag, which is why it is read and nulled before anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.sbComplete = null;

    view2131296791.setOnClickListener(null);
    view2131296791 = null;

    super.unbind();
  }
}
