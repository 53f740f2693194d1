/*
 * Binds AddLiveContentActivity's text field and complete button to views under a given root, sends
 * debounced button clicks to the activity's onClick, and undoes both in unbind. It follows the
 * same order as the other bindings: the base binding first, then its own views, and the reverse
 * order on release.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.gartevel.live.R;

public class AddLiveContentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddLiveContentActivity target;

  /**
   * Held only so that unbind can detach the complete button's listener.
   */
  private View view2131296791;

  @UiThread
  public AddLiveContentActivity_ViewBinding(AddLiveContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLiveContentActivity_ViewBinding(final AddLiveContentActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sb_complete, "field 'sbComplete' and method 'onClick'");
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
    AddLiveContentActivity target = this.target;
    // Throws on a second unbind, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.sbComplete = null;

    view2131296791.setOnClickListener(null);
    view2131296791 = null;

    super.unbind();
  }
}
