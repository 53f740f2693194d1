/*
 * Binds MyWalletActivity's balance text, charge button and two menu rows, and routes charge-button
 * clicks to the activity's onClick. The charge view is kept in a field so unbind can remove its
 * listener. unbind then clears the bound fields and calls the base binding.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.gartevel.live.R;

public class MyWalletActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyWalletActivity target;

  /**
   * Holds the charge button after binding so unbind can detach its click listener.
   */
  private View view2131296789;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // A single lookup serves both the sbCharge field and the click binding; it fails if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.sb_charge, "field 'sbCharge' and method 'onClick'");
    target.sbCharge = Utils.castView(view, R.id.sb_charge, "field 'sbCharge'", SuperButton.class);
    view2131296789 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens the charge screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stvDeal = Utils.findRequiredViewAsType(source, R.id.stv_deal, "field 'stvDeal'", SuperTextView.class);
    target.stvCard = Utils.findRequiredViewAsType(source, R.id.stv_card, "field 'stvCard'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind fails at once rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.sbCharge = null;
    target.stvDeal = null;
    target.stvCard = null;

    // Removes the listener so the view no longer holds a reference to the activity after unbind.
    view2131296789.setOnClickListener(null);
    view2131296789 = null;

    super.unbind();
  }
}
