/*
 * Binds IDAuthActivity's view fields to the views in its layout and wires the three clickable
 * views to its onClick. Each lookup is required, so a missing id or a wrong view type fails at
 * bind time with the field name in the message. The three view fields keep the clickable views so
 * unbind can remove their listeners.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.gartevel.live.R;
import com.gartevel.live.view.DrawableTextView;

public class IDAuthActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IDAuthActivity target;

  private View view7f090182;

  private View view7f0900dc;

  private View view7f0900db;

  @UiThread
  public IDAuthActivity_ViewBinding(IDAuthActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDAuthActivity_ViewBinding(final IDAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    // Clickable views are found as plain Views and then cast, so the raw View can be kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.sb_submit, "field 'sbSubmit' and method 'onClick'");
    target.sbSubmit = Utils.castView(view, R.id.sb_submit, "field 'sbSubmit'", SuperButton.class);
    view7f090182 = view;
    // The debouncing listener drops rapid repeat taps before calling onClick with the tapped view,
    // whose id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editCardnumber = Utils.findRequiredViewAsType(source, R.id.edit_cardnumber, "field 'editCardnumber'", EditText.class);
    target.tvIdFront = Utils.findRequiredViewAsType(source, R.id.tv_id_front, "field 'tvIdFront'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_front, "field 'llFront' and method 'onClick'");
    target.llFront = Utils.castView(view, R.id.ll_front, "field 'llFront'", LinearLayout.class);
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIdReverse = Utils.findRequiredViewAsType(source, R.id.tv_id_reverse, "field 'tvIdReverse'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reverse, "field 'llReverse' and method 'onClick'");
    target.llReverse = Utils.castView(view, R.id.ll_reverse, "field 'llReverse'", LinearLayout.class);
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFront = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'ivFront'", ImageView.class);
    target.ivReverse = Utils.findRequiredViewAsType(source, R.id.iv_reverse, "field 'ivReverse'", ImageView.class);
  }

  /**
   * Clears every bound field and click listener, then lets the parent unbind. A second call
   * throws, because target is already null after the first.
   */
  @Override
  public void unbind() {
    IDAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.llStatus = null;
    target.sbSubmit = null;
    target.editName = null;
    target.editCardnumber = null;
    target.tvIdFront = null;
    target.llFront = null;
    target.tvIdReverse = null;
    target.llReverse = null;
    target.ivFront = null;
    target.ivReverse = null;

    view7f090182.setOnClickListener(null);
    view7f090182 = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;

    super.unbind();
  }
}
