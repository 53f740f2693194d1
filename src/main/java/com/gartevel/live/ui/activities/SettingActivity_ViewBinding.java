/*
 * Connects SettingActivity's annotated fields to the views in its layout and sends taps on the
 * exit button to the activity's onClick. The constructor looks up each view by id and stores it in
 * the matching field of the activity. The base class binds its own fields first. unbind reverses
 * this: it clears every field, removes the click listener and can run only once.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.gartevel.live.R;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind. Null here means the bindings are already cleared.
   */
  private SettingActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View sbExitLoginView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.stvAvatar = Utils.findRequiredViewAsType(source, R.id.stv_avatar, "field 'stvAvatar'", SuperTextView.class);
    target.stvPush = Utils.findRequiredViewAsType(source, R.id.stv_push, "field 'stvPush'", SuperTextView.class);
    target.stvPlayVideo = Utils.findRequiredViewAsType(source, R.id.stv_play_video, "field 'stvPlayVideo'", SuperTextView.class);
    target.stvDownloadVideo = Utils.findRequiredViewAsType(source, R.id.stv_download_video, "field 'stvDownloadVideo'", SuperTextView.class);
    target.stvAutoPlay = Utils.findRequiredViewAsType(source, R.id.stv_auto_play, "field 'stvAutoPlay'", SuperTextView.class);
    target.stvCache = Utils.findRequiredViewAsType(source, R.id.stv_cache, "field 'stvCache'", SuperTextView.class);
    target.stvQuestion = Utils.findRequiredViewAsType(source, R.id.stv_question, "field 'stvQuestion'", SuperTextView.class);
    target.stvFeedback = Utils.findRequiredViewAsType(source, R.id.stv_feedback, "field 'stvFeedback'", SuperTextView.class);
    target.stvScore = Utils.findRequiredViewAsType(source, R.id.stv_score, "field 'stvScore'", SuperTextView.class);
    target.stvVersion = Utils.findRequiredViewAsType(source, R.id.stv_version, "field 'stvVersion'", SuperTextView.class);
    target.stvAbout = Utils.findRequiredViewAsType(source, R.id.stv_about, "field 'stvAbout'", SuperTextView.class);
    // One lookup serves both the sbExitLogin field and the click binding, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.sb_exit_login, "field 'sbExitLogin' and method 'onClick'");
    target.sbExitLogin = Utils.castView(view, R.id.sb_exit_login, "field 'sbExitLogin'", SuperButton.class);
    sbExitLoginView = view;
    // A debouncing listener lets a quick double tap on logout run onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvAvatar = null;
    target.stvPush = null;
    target.stvPlayVideo = null;
    target.stvDownloadVideo = null;
    target.stvAutoPlay = null;
    target.stvCache = null;
    target.stvQuestion = null;
    target.stvFeedback = null;
    target.stvScore = null;
    target.stvVersion = null;
    target.stvAbout = null;
    target.sbExitLogin = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the released activity.
    sbExitLoginView.setOnClickListener(null);
    sbExitLoginView = null;
    super.unbind();
  }
}
