/*
 * Connects AddLiveActivity's fields to views found under a given root view, and sends clicks on
 * three of those views to the activity's onClick, using ButterKnife helpers. The constructor looks
 * up every view and throws if a required one is missing or has the wrong type. It keeps the three
 * clickable views in fields so that unbind can later detach their listeners. unbind undoes all of
 * this once: it nulls the activity's fields, clears the listeners, and then lets the base binding
 * release its own views.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.gartevel.live.R;

public class AddLiveActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AddLiveActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the ll_no_pic view.
   */
  private View view2131296607;

  private View view2131296558;

  private View view2131296791;

  @UiThread
  public AddLiveActivity_ViewBinding(AddLiveActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLiveActivity_ViewBinding(final AddLiveActivity target, View source) {
    // The base binding is created first, so its views are bound before this class's views.
    super(target, source);

    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // Uses findRequiredView followed by castView instead of findRequiredViewAsType, because the
    // untyped view is also needed as the click target stored below.
    view = Utils.findRequiredView(source, R.id.ll_no_pic, "field 'llNoPic' and method 'onClick'");
    target.llNoPic = Utils.castView(view, R.id.ll_no_pic, "field 'llNoPic'", LinearLayout.class);
    view2131296607 = view;
    // The debouncing listener ignores further clicks on any debounced view until a posted runnable
    // re-enables them, so a burst of taps calls onClick once. The clicked view is passed on so
    // onClick can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.stvTitle = Utils.findRequiredViewAsType(source, R.id.stv_title, "field 'stvTitle'", SuperTextView.class);
    target.stvSubject = Utils.findRequiredViewAsType(source, R.id.stv_subject, "field 'stvSubject'", SuperTextView.class);
    target.stvCourse = Utils.findRequiredViewAsType(source, R.id.stv_course, "field 'stvCourse'", SuperTextView.class);
    target.stvOnline = Utils.findRequiredViewAsType(source, R.id.stv_online, "field 'stvOnline'", SuperTextView.class);
    target.stvReward = Utils.findRequiredViewAsType(source, R.id.stv_reward, "field 'stvReward'", SuperTextView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
    target.stvEndCourse = Utils.findRequiredViewAsType(source, R.id.stv_end_course, "field 'stvEndCourse'", SuperTextView.class);
    target.stvEndPay = Utils.findRequiredViewAsType(source, R.id.stv_end_pay, "field 'stvEndPay'", SuperTextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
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
    AddLiveActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.llNoPic = null;
    target.ivPic = null;
    target.rlPic = null;
    target.stvTitle = null;
    target.stvSubject = null;
    target.stvCourse = null;
    target.stvOnline = null;
    target.stvReward = null;
    target.ivDel = null;
    target.tvLeft = null;
    target.editPrice = null;
    target.stvEndCourse = null;
    target.stvEndPay = null;
    target.tvRight = null;
    target.sbComplete = null;

    // Listeners are removed so these views no longer hold references back to the activity after
    // unbind.
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;

    // Called last, so the base class clears its own bindings after this subclass has cleared its
    // own.
    super.unbind();
  }
}
