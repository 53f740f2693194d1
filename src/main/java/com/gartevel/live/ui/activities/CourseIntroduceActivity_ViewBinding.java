/*
 * Connects CourseIntroduceActivity to its layout. The constructor fills the activity's header
 * image, tab bar, pager and two clickable text views, plus the video player's surface and
 * controls, from the source view. It then loads a string array of tab titles and two follow-state
 * drawables. Clicks on both text views go to one shared onClick on the activity, which is passed
 * the clicked view. unbind reverses this: it clears the view fields, detaches both click
 * listeners, ends with the base class unbind and may run only once.
 */
package com.gartevel.live.ui.activities;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.neliveplayer.playerkit.sdk.view.AdvanceSingleTextureView;
import com.gartevel.live.R;
import com.gartevel.live.view.DrawableTextView;

public class CourseIntroduceActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding already released.
     */
    private CourseIntroduceActivity target;

    /**
     * The two clickable views, kept so unbind can detach their listeners.
     */
    private View view2131296966;
    private View view2131297024;

    @UiThread
    public CourseIntroduceActivity_ViewBinding(CourseIntroduceActivity target) {
        // This form searches the window's decor view, so the activity's content must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseIntroduceActivity_ViewBinding(final CourseIntroduceActivity target, View source) {
        // The base binding runs before this class touches the target's own fields.
        super(target, source);

        this.target = target;

        // Reused for each clickable lookup, so one variable feeds both the field cast and the
        // listener.
        View view;
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TabLayout.class);
        target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
        // findRequiredView throws an exception naming the field when the id is absent, and
        // castView then checks the type. The debouncing listener drops clicks that follow another
        // too closely.
        view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
        target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", DrawableTextView.class);
        view2131296966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern as the attention view; both listeners call the same onClick with the
        // clicked view.
        view = Utils.findRequiredView(source, R.id.tv_ope, "field 'tvOpe' and method 'onClick'");
        target.tvOpe = Utils.castView(view, R.id.tv_ope, "field 'tvOpe'", TextView.class);
        view2131297024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are plain typed lookups with no listeners: the player's texture view
        // and container, plus its toolbar, buffering, time, seek bar and button views.
        target.textureView = Utils.findRequiredViewAsType(source, R.id.live_texture, "field 'textureView'", AdvanceSingleTextureView.class);
        target.renderLayout = Utils.findRequiredViewAsType(source, R.id.render_layout, "field 'renderLayout'", FrameLayout.class);
        target.mPlayBack = Utils.findRequiredViewAsType(source, R.id.player_exit, "field 'mPlayBack'", ImageButton.class);
        target.mFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
        target.playToolbar = Utils.findRequiredViewAsType(source, R.id.play_toolbar, "field 'playToolbar'", RelativeLayout.class);
        target.mBuffer = Utils.findRequiredViewAsType(source, R.id.buffering_prompt, "field 'mBuffer'", LinearLayout.class);
        target.audioRemind = Utils.findRequiredViewAsType(source, R.id.audio_remind, "field 'audioRemind'", ImageView.class);
        target.mPauseButton = Utils.findRequiredViewAsType(source, R.id.mediacontroller_play_pause, "field 'mPauseButton'", ImageView.class);
        target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.mediacontroller_time_current, "field 'mCurrentTime'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mediacontroller_seekbar, "field 'mProgressBar'", SeekBar.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.mediacontroller_time_total, "field 'mEndTime'", TextView.class);
        target.mMuteButton = Utils.findRequiredViewAsType(source, R.id.video_player_mute, "field 'mMuteButton'", ImageView.class);
        target.mSnapshotButton = Utils.findRequiredViewAsType(source, R.id.snapShot, "field 'mSnapshotButton'", ImageView.class);
        target.mSetPlayerScaleButton = Utils.findRequiredViewAsType(source, R.id.video_player_scale, "field 'mSetPlayerScaleButton'", ImageView.class);
        target.playControlLayout = Utils.findRequiredViewAsType(source, R.id.player_control_layout, "field 'playControlLayout'", RelativeLayout.class);
        target.flPlayer = Utils.findRequiredViewAsType(source, R.id.fl_player, "field 'flPlayer'", FrameLayout.class);

        // Resources come from the source view's context, so they follow that context's
        // configuration.
        Context context = source.getContext();
        // Read once when binding; the number and order of the tab titles are whatever the array
        // resource defines.
        target.tabLevels = context.getResources().getStringArray(R.array.tab_course_introduce);
        target.drawNoAttention = ContextCompat.getDrawable(context, R.mipmap.live_follow);
        target.drawAttention = ContextCompat.getDrawable(context, R.mipmap.live_follow_select);
    }

    @Override
    public void unbind() {
        CourseIntroduceActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references into the view tree.
        target.ivHeader = null;
        target.tabCourse = null;
        target.vpCourse = null;
        target.tvAttention = null;
        target.tvOpe = null;
        target.textureView = null;
        target.renderLayout = null;
        target.mPlayBack = null;
        target.mFileName = null;
        target.playToolbar = null;
        target.mBuffer = null;
        target.audioRemind = null;
        target.mPauseButton = null;
        target.mCurrentTime = null;
        target.mProgressBar = null;
        target.mEndTime = null;
        target.mMuteButton = null;
        target.mSnapshotButton = null;
        target.mSetPlayerScaleButton = null;
        target.playControlLayout = null;
        target.flPlayer = null;

        // Both listeners are detached before the held views are released.
        view2131296966.setOnClickListener(null);
        view2131296966 = null;
        view2131297024.setOnClickListener(null);
        view2131297024 = null;

        // The base class unbinds last, mirroring the constructor, where it binds first.
        super.unbind();
    }
}
