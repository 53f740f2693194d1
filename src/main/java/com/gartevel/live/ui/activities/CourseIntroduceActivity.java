/*
 * Shows one course, chosen by the courseId extra, and plays its videos inline. initView posts
 * course/setting, and the answer fills the header image, title, follow state and action button,
 * then builds a four-tab pager. The button's action comes from mStatus: login, buying, an
 * invite-code dialog leading to live/enterRoom, sign-up, or another route; sign-up or a PayEvent
 * re-queries the status. A PlayEvent builds the VodPlayer on first use and only switches its URL
 * afterwards, while a Handler redraws the seek bar and time labels each second. Back, the exit
 * button and onDestroy all end in releasePlayer.
 */
package com.gartevel.live.ui.activities;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.neliveplayer.playerkit.common.log.LogUtil;
import com.netease.neliveplayer.playerkit.sdk.PlayerManager;
import com.netease.neliveplayer.playerkit.sdk.VodPlayer;
import com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceSingleTextureView;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceSurfaceView;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.gartevel.live.R;
import com.gartevel.live.adapter.LiveCourseFragmentAdapter;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.AttentionResult;
import com.gartevel.live.domain.CourseDetailInfo;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.domain.RoomInfo;
import com.gartevel.live.event.ApplyEvent;
import com.gartevel.live.event.PayEvent;
import com.gartevel.live.event.PlayEvent;
import com.gartevel.live.event.ShareEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.third.netease.ui.AudienceActivity;
import com.gartevel.live.third.player.receiver.Observer;
import com.gartevel.live.third.player.receiver.PhoneCallStateObserver;
import com.gartevel.live.third.player.services.PlayerService;
import com.gartevel.live.ui.fragments.CourseCourseFragment;
import com.gartevel.live.ui.fragments.CourseEvaluateFragment;
import com.gartevel.live.ui.fragments.CourseIntroduceFragment;
import com.gartevel.live.ui.fragments.CourseTeacherFragment;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.util.TabLayoutUtil;
import com.gartevel.live.view.DrawableTextView;
import com.gartevel.live.view.dialog.SureAndCancelEditDialog;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XKeyboardUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程介绍页面 Activity
 */
@Route(path = "/course/introduce")
public class CourseIntroduceActivity extends BaseActivity {
    /**
     * Tab titles handed to LiveCourseFragmentAdapter, in the same order as the fragments added in
     * getCourseIntroduce.
     */
    @BindArray(R.array.tab_course_introduce)
    String[] tabLevels;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;
    @BindView(R.id.tab_course)
    TabLayout tabCourse;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_attention)
    DrawableTextView tvAttention;
    /**
     * Icon for the followed state; drawNoAttention below is the other state. Each update of the
     * follow button draws one of them at 20 by 20 dp.
     */
    @BindDrawable(R.mipmap.live_follow_select)
    Drawable drawAttention;
    @BindDrawable(R.mipmap.live_follow)
    Drawable drawNoAttention;
    /**
     * Action button: hidden until course/setting answers, then its text comes from the server and
     * its colour from the status code.
     */
    @BindView(R.id.tv_ope)
    TextView tvOpe;

    /**
     * Pager pages, filled once by the first course/setting answer: index 0 introduction, 1
     * teacher, 2 course list, 3 evaluation. Status refreshes through getCourseStatus never add to
     * it, so pages are not duplicated.
     */
    private List<Fragment> mFragments;
    private String mCourseId;
    /**
     * Last course/setting answer. It is null until the first answer arrives, which the share
     * button and opeCourse case "1" depend on.
     */
    private CourseDetailInfo mCourse;
    /**
     * Status code that picks what opeCourse does. It starts at "0", so a tap before the course
     * loads takes the login-or-buy path, and it only changes in the same callbacks that store
     * mCourse.
     */
    private String mStatus = "0";
    private SureAndCancelEditDialog mDialog;
    /**
     * Recomputed from the course's inviteCode flag each time case "1" runs; true means an invite
     * code must be typed before entering the live room.
     */
    private boolean isUseCode = true;

    @Override
    protected void initTitle() {
        // The title starts empty and is filled later by the course/setting answer or by a
        // PlayEvent's title.
        initTitleToolbar("");
        toolbarRight.setImageResource(R.mipmap.choice_share);
        toolbarRight.setVisibility(View.VISIBLE);
        // Share waits for the course: a tap before course/setting has answered does nothing.
        toolbarRight.setOnClickListener(v -> {
            if (mCourse != null) {
                EventBus.getDefault().post(new ShareEvent(mCourse.getThumb()));
            }
        });
        // In full screen, back leaves full screen the way the scale button does (icon reset,
        // portrait, 260 dp player height) instead of closing the page; only outside full screen
        // does it finish.
        toolbarBack.setOnClickListener(v -> {
            if (mIsFullScreen) {
                mSetPlayerScaleButton.setImageResource(R.mipmap.nemediacontroller_scale01);
                mIsFullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, XDensityUtils.dp2px(260));
                flPlayer.setLayoutParams(params);
                player.setupRenderView(textureView, VideoScaleMode.FILL);
            } else {
                finish();
            }
        });
        toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        // The page starts in portrait; only the scale button switches it to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown, so the display timeout does not
        // interrupt a video.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registers for PlayEvent and PayEvent; onDestroy unregisters, so each registration is
        // paired with one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_introduce;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Every course request sends this id; without the extra it stays null.
        mCourseId = getIntent().getStringExtra("courseId");
    }

    @Override
    public void initView() {
        // The list must exist before the course/setting answer adds pages to it.
        mFragments = new ArrayList<>();
        // Asynchronous: header, button and pager are filled later in the callback while the rest
        // of initView runs at once.
        getCourseIntroduce();
        // Starts the one-second ticker; setProgress returns 0 without touching any view while no
        // player exists, so it can run before any video is chosen.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        // Makes the exit button's background fully transparent (alpha 0 of 255).
        mPlayBack.getBackground().setAlpha(0);
        initPlayListener();
        // The header image stands in for the player until a PlayEvent calls showPlayerView.
        hidePlayerView();
        // Tapping the video shows or hides the controls and the toolbar together as a pair.
        renderLayout.setOnClickListener(v -> {
            if (playControlLayout.getVisibility() == View.VISIBLE) {
                playControlLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
            } else {
                playControlLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
            }
        });
        // The invite-code dialog is built up front, so opeCourse case "1" can show it without a
        // null check.
        initAlertDialog();
    }

    /**
     * State before any video is chosen: the header image is visible, while the render surface and
     * the controls are gone.
     */
    private void hidePlayerView() {
        renderLayout.setVisibility(View.GONE);
        playControlLayout.setVisibility(View.GONE);
        ivHeader.setVisibility(View.VISIBLE);
    }

    private void showPlayerView() {
        renderLayout.setVisibility(View.VISIBLE);
        playControlLayout.setVisibility(View.VISIBLE);
        ivHeader.setVisibility(View.GONE);
    }

    /*---------------------------------------NETliveplayer相关---------------------------------------*/
    private String mTitle;

    public void setFileName(String name) {
        mTitle = name;
        if (mFileName != null) {
            mFileName.setText(mTitle);
        }
        mFileName.setGravity(Gravity.CENTER);
    }

    @BindView(R.id.file_name)
    TextView mFileName;
    @BindView(R.id.mediacontroller_seekbar)
    SeekBar mProgressBar;
    @BindView(R.id.mediacontroller_time_current)
    TextView mCurrentTime;
    @BindView(R.id.mediacontroller_time_total)
    TextView mEndTime;
    @BindView(R.id.mediacontroller_play_pause)
    ImageView mPauseButton;
    @BindView(R.id.snapShot)
    ImageView mSnapshotButton;
    @BindView(R.id.buffering_prompt)
    LinearLayout mBuffer;
    @BindView(R.id.audio_remind)
    ImageView audioRemind;
    @BindView(R.id.live_texture)
    AdvanceSingleTextureView textureView;
    @BindView(R.id.render_layout)
    FrameLayout renderLayout;
    /**
     * Set by onPrepared; getSnapshot refuses while it is null, that is, before the current video
     * is prepared.
     */
    private MediaInfo mediaInfo;
    private boolean mBackPressed;
    /**
     * Default video source; each PlayEvent overwrites it before the player is built or switched.
     */
    private String mVideoPath = "http://jdvodsthypqlh.vod.126.net/jdvodsthypqlh/fa75a8e9-6cf0-4229-aa49-2dda08c84bfc.mp4";
    private String mDecodeType = "software";
    private String mMediaType = "videoondemand";
    private boolean mHardware = false;
    /**
     * True after the user paused with the play/pause button; onResume then leaves the player
     * paused.
     */
    private boolean mPaused = false;
    /**
     * Null until the first PlayEvent builds it in initPlayer, and null again after releasePlayer.
     */
    private VodPlayer player;

    private View.OnClickListener mSnapShotListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Audio-only media and hardware decoding are refused, each with its own toast;
            // anything else goes to getSnapshot, which checks the decoder again from mediaInfo.
            if (mMediaType.equals("localaudio") || mHardware) {
                if (mMediaType.equals("localaudio")) {
                    showToast("音频播放不支持截图！");
                } else if (mHardware) {
                    showToast("硬件解码不支持截图！");
                }
            } else {
                getSnapshot();
            }
        }
    };

    private static final int SHOW_PROGRESS = 1;
    private View.OnClickListener mPlayBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Marks the exit as user-driven, closes the page and releases the player; finish only
            // schedules the close, so releasePlayer still runs in this call.
            Log.i(mTag, "player_exit");
            mBackPressed = true;
            finish();
            releasePlayer();
        }
    };

    private SeekBar.OnSeekBarChangeListener mProgressSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Removes the ticker during a drag so setProgress does not move the thumb under the
            // finger; onSeekCompleted restarts it.
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // The bar runs 0 to 100, so the target is that percent of the duration: progress 25 on
            // a 120000 ms video seeks to 30000 ms.
            player.seekTo(player.getDuration() * bar.getProgress() / 100);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case SHOW_PROGRESS:
                    pos = setProgress();
                    msg = obtainMessage(SHOW_PROGRESS);
                    // Reschedules itself to land on the next whole second of playback: at position
                    // 3250 ms the delay is 1000 - 250 = 750 ms, so the next redraw comes at 4000
                    // ms. With no player pos is 0 and the delay is a full second.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                    break;
            }
        }
    };

    private boolean isMute = false;
    /**
     * The default true keeps playback in the foreground: the background-play helpers below return
     * at once, and initPlayer asks the player not to keep playing long in the background.
     */
    protected boolean isPauseInBackgroud = true;

    private VodPlayerObserver playerObserver = new VodPlayerObserver() {

        @Override
        public void onError(int code, int extra) {
            mBuffer.setVisibility(View.INVISIBLE);
            // Both branches hide the buffering indicator first. Code -10001 only shows a toast;
            // any other code shows a dialog with the code that cannot be cancelled and is closed
            // only with its button.
            if (code == -10001) {
                showToast("视频解析出错");
            } else {
                new AlertDialog.Builder(mContext).setTitle("播放错误").setMessage("错误码：" + code)
                        .setPositiveButton("确定", null).setCancelable(false).show();
            }
        }

        @Override
        public void onPrepared(MediaInfo mediaInfo) {
            CourseIntroduceActivity.this.mediaInfo = mediaInfo;
        }

        @Override
        public void onVideoFrameFilter(NELivePlayer.NEVideoRawData neLivePlayerRawData) {

        }

        @Override
        public void onAudioFrameFilter(NELivePlayer.NEAudioRawData neAudioRawData) {

        }

        @Override
        public void onCurrentPlayProgress(long nowPosition, long duration, float persent, long cachedPosition) {
        }

        @Override
        public void onSeekCompleted() {
            LogUtil.i(mTag, "onSeekCompleted");
            // The ticker was removed when the drag started; it resumes one second after the seek
            // lands, and the play/pause icon is reset.
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
            mPauseButton.setImageResource(R.mipmap.nemediacontroller_pause);
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onAudioVideoUnsync() {
            showToast("音视频不同步");
        }

        @Override
        public void onNetStateBad() {

        }

        @Override
        public void onDecryption(int ret) {

        }

        @Override
        public void onPreparing() {

        }

        @Override
        public void onFirstVideoRendered() {

        }

        @Override
        public void onFirstAudioRendered() {
        }

        @Override
        public void onBufferingStart() {
            // The buffering indicator is visible from the start to the end of each buffering
            // period.
            mBuffer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBufferingEnd() {
            mBuffer.setVisibility(View.GONE);
        }

        @Override
        public void onBuffering(int persent) {
            LogUtil.d(mTag, "缓冲中..." + persent + "%");
            // The buffer percent fills the bar's secondary progress, on the same 0 to 100 scale as
            // the playback position.
            mProgressBar.setSecondaryProgress(persent);
        }

        @Override
        public void onHardwareDecoderOpen() {

        }

        @Override
        public void onStateChanged(StateInfo stateInfo) {

        }

        @Override
        public void onHttpResponseInfo(int code, String header) {
            Log.i(mTag, "onHttpResponseInfo,code:" + code + " header:" + header);
        }
    };

    @BindView(R.id.video_player_scale)
    ImageView mSetPlayerScaleButton;
    @BindView(R.id.video_player_mute)
    ImageView mMuteButton;
    private boolean mIsFullScreen = false;

    private View.OnClickListener mSetPlayerScaleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Leaving full screen restores portrait and a 260 dp player height; entering it
            // switches to landscape and sets the player height to the screen width read at that
            // moment. Each branch flips the icon and mIsFullScreen and rebinds the texture view in
            // FULL mode.
            if (mIsFullScreen) {
                mSetPlayerScaleButton.setImageResource(R.mipmap.nemediacontroller_scale01);
                mIsFullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, XDensityUtils.dp2px(260));
                flPlayer.setLayoutParams(params);
                player.setupRenderView(textureView, VideoScaleMode.FULL);
            } else {
                mSetPlayerScaleButton.setImageResource(R.mipmap.nemediacontroller_scale02);
                mIsFullScreen = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, XDensityUtils.getScreenWidth());
                flPlayer.setLayoutParams(params);
                player.setupRenderView(textureView, VideoScaleMode.FULL);
            }
        }
    };
    /*---------------------------------------Renderview相关---------------------------------------*/

    @BindView(R.id.fl_player)
    FrameLayout flPlayer;

    /**
     * When set, initPlayer renders into this view in FIT mode instead of into the texture view.
     */
    private AdvanceSurfaceView surfaceView;
    @BindView(R.id.play_toolbar)
    RelativeLayout playToolbar;
    @BindView(R.id.player_control_layout)
    RelativeLayout playControlLayout;
    @BindView(R.id.player_exit)
    ImageButton mPlayBack;


    /*---------------------------------------暂停和播放---------------------------------------*/

    private View.OnClickListener mPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // mPaused records a pause the user chose, which onResume reads; the icon and a toast
            // change with each tap.
            if (player.isPlaying()) {
                mPauseButton.setImageResource(R.mipmap.nemediacontroller_pause);
                showToast("暂停播放");
                player.pause();
                mPaused = true;
            } else {
                mPauseButton.setImageResource(R.mipmap.nemediacontroller_play);
                showToast("继续播放");
                player.start();
                mPaused = false;
            }
        }
    };

    /*---------------------------------------监听来电状态---------------------------------------*/
    private Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer state) {
            // State 0 restarts playback and 1 stops it; other values are only logged. The observer
            // is registered in start after the player exists and removed in releasePlayer before
            // the player is nulled. mPaused and the icon are not changed here.
            if (state == 0) {
                player.start();
            } else if (state == 1) {
                player.stop();
            } else {
                Log.i(mTag, "localPhoneObserver onEvent " + state);
            }
        }
    };

    /*---------------------------------------静音和音视频模式---------------------------------------*/

    private View.OnClickListener mMuteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // isMute mirrors the player's mute state; each tap flips both, along with the icon.
            if (!isMute) {
                mMuteButton.setImageResource(R.mipmap.nemediacontroller_mute01);
                player.setMute(true);
                isMute = true;
            } else {
                mMuteButton.setImageResource(R.mipmap.nemediacontroller_mute02);
                player.setMute(false);
                isMute = false;
            }
        }
    };

    private void initPlayListener() {
        // Controls start in the not-playing look, with placeholder times until the ticker finds a
        // player with a known duration.
        mPauseButton.setImageResource(R.mipmap.nemediacontroller_play);
        mPauseButton.setOnClickListener(mPauseListener);
        mPlayBack.setOnClickListener(mPlayBackOnClickListener);
        mMuteButton.setOnClickListener(mMuteListener);
        mProgressBar.setOnSeekBarChangeListener(mProgressSeekListener);
        mEndTime.setText("--:--:--");
        mCurrentTime.setText("--:--:--");
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        mSnapshotButton.setOnClickListener(mSnapShotListener);
        mSetPlayerScaleButton.setOnClickListener(mSetPlayerScaleListener);
    }

    public void getSnapshot() {
        // mediaInfo is null until onPrepared, so a snapshot taken before preparation fails with a
        // toast.
        if (mediaInfo == null) {
            Log.d(mTag, "mediaInfo is null,截图不成功");
            showToast("截图不成功");
        } else {
            // A decoder mode of "MediaCodec" is Android's hardware codec path, which is refused
            // here.
            if (mediaInfo.getVideoDecoderMode().equals("MediaCodec")) {
                Log.d(mTag, "hardware decoder unsupport snapshot");
                showToast("截图不支持硬件解码");
            } else {
                Bitmap bitmap = player.getSnapshot();
                // The millisecond timestamp in the name keeps each snapshot file distinct.
                String picName = "/sdcard/NESnapshot" + System.currentTimeMillis() + ".jpg";
                FileOutputStream fOut;
                File f = new File(picName);
                try {
                    f.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                try {
                    fOut = new FileOutputStream(f);
                    // The extension is cut from after the last dot; since the name always ends in
                    // ".jpg", the JPEG branch runs, at quality 100.
                    if (picName.substring(picName.lastIndexOf(".") + 1, picName.length()).equals("jpg")) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    } else if (picName.substring(picName.lastIndexOf(".") + 1, picName.length()).equals("png")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    }

                    // Flushes before closing so all compressed bytes reach the file.
                    fOut.flush();

                    fOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                showToast("截图成功");
            }
        }
    }

    // 收到播放事件后播放对应视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startPlay(PlayEvent event) {
        // Events without info are ignored. The first event builds and starts a player; later ones
        // reuse it and only switch its URL, so the observers registered by the first start stay in
        // place.
        if (event.getInfo() != null) {
            mVideoPath = event.getInfo().getVideoUrl();
            toolbarTitle.setText(event.getInfo().getTitle());
            ivHeader.setVisibility(View.GONE);
            showPlayerView();
            if (player == null) {
                initPlayer();
                start();
            } else {
                player.switchContentUrl(mVideoPath);
                player.setVideoScaleMode(VideoScaleMode.FULL);
            }
        }
    }

    /**
     * Loads the course once for the page: besides everything getCourseStatus updates, it sets the
     * toolbar title and builds the pager. A null answer changes nothing.
     */
    private void getCourseIntroduce() {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        addRequest("course/setting");
        BaseAPI.post(mContext, "course/setting", in, new IHttpResultCallBack<CourseDetailInfo>() {
            @Override
            public void onSuccess(CourseDetailInfo response) {
                if (response != null) {
                    mCourse = response;
                    GlideUtil.loadImageView(mContext, response.getThumb(), ivHeader);
                    toolbarTitle.setText(response.getTitle());
                    mStatus = response.getStatus();
                    tvOpe.setText(response.getBtnText());
                    tvOpe.setVisibility(View.VISIBLE);
                    // Only the exact string "1" counts as followed; null or any other value shows
                    // the unfollowed label and icon.
                    if ("1".equals(response.getIsLike())) {
                        tvAttention.setText("取消关注");
                        tvAttention.setDrawable(0, drawAttention, XDensityUtils.dp2px(20), XDensityUtils.dp2px(20));
                    } else {
                        tvAttention.setText("关注");
                        tvAttention.setDrawable(0, drawNoAttention, XDensityUtils.dp2px(20), XDensityUtils.dp2px(20));
                    }
                    // Only the button colour depends on the status: "0", "1" to "4", and "5" each
                    // map to a colour resource, and any other code keeps the current background.
                    switch (response.getStatus()) {
                        case "0":
                            tvOpe.setBackgroundResource(R.color.btn_color_0);
                            break;
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                            tvOpe.setBackgroundResource(R.color.btn_color_1);
                            break;
                        case "5":
                            tvOpe.setBackgroundResource(R.color.btn_color_5);
                            break;
                        default:
                            break;
                    }
                    // Each page gets the course id, and the course-list page also gets the course
                    // type; the order of the adds must match the tab titles.
                    Fragment fragmentInto = CourseIntroduceFragment.getInstance(mCourseId);
                    Fragment fragmentTeacher = CourseTeacherFragment.getInstance(mCourseId);
                    Fragment fragmentCourse = CourseCourseFragment.getInstance(mCourseId, response.getType());
                    Fragment fragmentEvaluate = CourseEvaluateFragment.getInstance(mCourseId);
                    mFragments.add(fragmentInto);
                    mFragments.add(fragmentTeacher);
                    mFragments.add(fragmentCourse);
                    mFragments.add(fragmentEvaluate);
                    initViewPager();
                    // For status "1" or "2" the page opens on the course-list tab, index 2,
                    // instead of the introduction.
                    if (TextUtils.equals("1", response.getStatus()) || TextUtils.equals("2", response.getStatus())) {
                        tabCourse.getTabAt(2).select();
                        vpCourse.setCurrentItem(2);
                    }
                }
            }
        });
    }

    /**
     * Refresh after sign-up or payment: same request and the same header, follow and button
     * updates as getCourseIntroduce, but the title and pager are left alone so no pages are added
     * again.
     */
    private void getCourseStatus() {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        addRequest("course/setting");
        BaseAPI.post(mContext, "course/setting", in, new IHttpResultCallBack<CourseDetailInfo>() {
            @Override
            public void onSuccess(CourseDetailInfo response) {
                if (response != null) {
                    mCourse = response;
                    GlideUtil.loadImageView(mContext, response.getThumb(), ivHeader);
                    mStatus = response.getStatus();
                    tvOpe.setText(response.getBtnText());
                    tvOpe.setVisibility(View.VISIBLE);
                    if ("1".equals(response.getIsLike())) {
                        tvAttention.setText("取消关注");
                        tvAttention.setDrawable(0, drawAttention, XDensityUtils.dp2px(20), XDensityUtils.dp2px(20));
                    } else {
                        tvAttention.setText("关注");
                        tvAttention.setDrawable(0, drawNoAttention, XDensityUtils.dp2px(20), XDensityUtils.dp2px(20));
                    }
                    switch (response.getStatus()) {
                        case "0":
                            tvOpe.setBackgroundResource(R.color.btn_color_0);
                            break;
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                            tvOpe.setBackgroundResource(R.color.btn_color_1);
                            break;
                        case "5":
                            tvOpe.setBackgroundResource(R.color.btn_color_5);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_attention, R.id.tv_ope})
    void onClick(View view) {
        // Following requires a login and otherwise routes to /user/login; the action button does
        // its own login checks per status inside opeCourse.
        switch (view.getId()) {
            case R.id.tv_attention:
                // 关注
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation(this);
                } else {
                    attentionCourse();
                }
                break;
            case R.id.tv_ope:
                opeCourse();
                break;
            default:
                break;
        }
    }

    /**
     * Asks to enter the course's live room and, when an answer arrives, opens AudienceActivity
     * with the room id, pull and push URLs, orientation, course id and class id. An empty or null
     * code sends no inviteCode field at all.
     */
    private void getCourseLiveStatus(String code) {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        if (!TextUtils.isEmpty(code)) {
            in.put("inviteCode", code);
        }
        addRequest("live/enterRoom");
        BaseAPI.post(mContext, "live/enterRoom", in, new IHttpResultCallBack<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo response) {
                if (response != null) {
                    AudienceActivity.start(mContext, response.getChatroom().getRoomid(), response.getChannel().getRtmpPullUrl(),
                            response.getChannel().getPushUrl(), response.getOrientation(), mCourseId, response.getClassId());
                }
            }
        });
    }

    private void opeCourse() {
        // Dispatch on the last known status: "0" and "3" need a login first; "0" and unknown codes
        // go to /course/buy, "1" enters the live room, "2" shows the course list, "3" signs up,
        // "4" opens /production/live and "5" does nothing. Unknown codes skip the login check.
        switch (mStatus) {
            case "0":
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation(this);
                } else {
                    ARouter.getInstance().build("/course/buy").withString("courseId", mCourseId).navigation();
                }
                break;
            case "1":
                //intoLive
                isUseCode = TextUtils.equals("1", mCourse.getInviteCode());
                if (isUseCode) {
                    // Shows the invite-code dialog once; its sure button then calls
                    // getCourseLiveStatus with the typed code.
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                } else {
                    getCourseLiveStatus("");
                }
                break;
            case "2":
                // Shows page 2, the course-list tab; the tab strip follows the pager.
                vpCourse.setCurrentItem(2);
                break;
            case "3":
                // isJoin
                if (!MyApplication.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation(this);
                } else {
                    applyCourse();
                }
                break;
            case "4":
                // isIntoLive
                ARouter.getInstance().build("/production/live").navigation();
                break;
            case "5":
                break;
            default:
                ARouter.getInstance().build("/course/buy").withString("courseId", mCourseId).navigation();
                break;
        }
    }

    /**
     * Toggles following on the server; the label and icon follow the returned isLike rather than a
     * local flip, so the button shows what the server holds.
     */
    private void attentionCourse() {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        addRequest("course/addLike");
        BaseAPI.post(mContext, "course/addLike", in, new IHttpResultCallBack<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult response) {
                if (response != null) {
                    showToast("操作成功");
                    if ("1".equals(response.getIsLike())) {
                        tvAttention.setText("取消关注");
                        tvAttention.setDrawable(0, drawAttention, XDensityUtils.dp2px(20), XDensityUtils.dp2px(20));
                    } else {
                        tvAttention.setText("关注");
                        tvAttention.setDrawable(0, drawNoAttention, XDensityUtils.dp2px(20), XDensityUtils.dp2px(20));
                    }
                }
            }
        });
    }

    private void applyCourse() {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        addRequest("course/signup");
        // On success, other subscribers receive an ApplyEvent and the status is fetched again, so
        // the action button reflects the sign-up.
        BaseAPI.post(mContext, "course/signup", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                showToast("报名成功");
                EventBus.getDefault().post(new ApplyEvent());
                getCourseStatus();
            }
        });
    }

    private void initViewPager() {
        // Keeps all pages alive, since the limit equals the page count, so switching tabs does not
        // recreate fragments.
        vpCourse.setOffscreenPageLimit(mFragments.size());
        vpCourse.setAdapter(new LiveCourseFragmentAdapter(getSupportFragmentManager(), mFragments, tabLevels));
        vpCourse.setCurrentItem(0);
        // With autoRefresh false, the tabs are built from the adapter now and are not rebuilt if
        // the adapter's data changes later.
        tabCourse.setupWithViewPager(vpCourse, false);
        TabLayoutUtil.setIndicator(mContext, tabCourse, 10, 10);
    }

    private void initAlertDialog() {
        // Dismisses a dialog that is still showing before replacing it, so an earlier one is not
        // left on screen.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new SureAndCancelEditDialog(mContext);
        mDialog.setmTitle("请输入邀请码");
        // The visible-password variation shows the typed code in plain text.
        mDialog.getEditPwd().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mDialog.setSureListener(v -> {
            String code = mDialog.getEditPwdText();
            // An empty code keeps the dialog open with a prompt; only a non-empty code closes it
            // and requests the room.
            if (TextUtils.isEmpty(code)) {
                showToast("请输入邀请码");
            } else {
                XKeyboardUtils.closeKeyboard(mDialog);// 关闭键盘
                mDialog.dismiss();
                getCourseLiveStatus(code);
            }
        });
        mDialog.setCancelListener(v -> {
            mDialog.dismiss();
            XKeyboardUtils.closeKeyboard(mDialog);// 关闭键盘
        });
    }

    /*---------------------------------------建立播放生命周期---------------------------------------*/

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(mTag, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(mTag, "onPause");
        // Resumes only if the user had not paused, so a user pause survives leaving and returning
        // to the page.
        if (player != null && !mPaused) {
            player.onActivityResume(false);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.e(mTag, "onStop");
        // Hands the player to PlayerService before it is stopped; with the default
        // isPauseInBackgroud this returns at once.
        enterBackgroundPlay();
        if (player != null) {
            player.onActivityStop(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayEvent event) {
        // Only result 0 refreshes the course status; other results leave the page as it is.
        switch (event.getResult()) {
            case 0:
                getCourseStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Log.e(mTag, "onBackPressed");
        // finish, then releasePlayer, then the default back handling; releasePlayer returns at
        // once if no video was ever played.
        mBackPressed = true;
        finish();
        releasePlayer();
        super.onBackPressed();
    }

    private void initPlayer() {
        VideoOptions options = new VideoOptions();
        // Software decoding by default, long background play only when isPauseInBackgroud is
        // false, and the ANTI_JITTER buffering strategy.
        options.hardwareDecode = mHardware;
        options.isPlayLongTimeBackground = !isPauseInBackgroud;
        options.bufferStrategy = VideoBufferStrategy.ANTI_JITTER;

        player = PlayerManager.buildVodPlayer(this, mVideoPath, options);
        intentToStartBackgroundPlay();
        player.setLooping(0);

        // Without a surface view, any earlier surface on the texture view is released before the
        // player binds to it in FULL mode.
        if (surfaceView == null) {
            textureView.releaseSurface();
            player.setupRenderView(textureView, VideoScaleMode.FULL);
        } else {
            player.setupRenderView(surfaceView, VideoScaleMode.FIT);
        }
    }

    /**
     * Teardown order: the player and phone-state observers are unregistered first, then the render
     * view is unbound and the texture surface released, then playback stops and the player is
     * dropped. Pending ticker messages are cleared last.
     */
    private void releasePlayer() {
        if (player == null) {
            return;
        }
        LogUtil.i(mTag, "releasePlayer");
        player.registerPlayerObserver(playerObserver, false);
        // 取消注册电话状态
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, false);
        player.setupRenderView(null, VideoScaleMode.NONE);
        if (textureView != null) {
            textureView.releaseSurface();
            textureView = null;
        }
        player.stop();
        player = null;
        intentToStopBackgroundPlay();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Redraws the bar as a percent and both time labels, and returns the position in ms for the
     * ticker's delay. Example: position 30000 of duration 120000 gives 30000 * 100 / 120000 = 25.
     * The multiplication is done in long, so large positions do not overflow int.
     */
    private long setProgress() {

        if (player == null) {
            return 0;
        }

        int position = (int) player.getCurrentPosition();
        // Until the duration is known (0 or less) the bar is left as it is and the total shows the
        // placeholder.
        int duration = (int) player.getDuration();
        if (mProgressBar != null && duration > 0) {
            LogUtil.i(mTag, "setProgress,position:" + position + "duration:" + duration);
            long pos = position * 100L / duration;
            mProgressBar.setProgress((int) pos);
        }

        if (mEndTime != null && duration > 0) {
            mEndTime.setText(stringForTime(duration));
        } else {
            mEndTime.setText("--:--:--");
        }

        if (mCurrentTime != null)
            mCurrentTime.setText(stringForTime(position));
        return position;
    }

    /**
     * Rounds ms to the nearest second, then splits the result into hours, minutes and seconds:
     * 3725400 ms gives 3725 s, shown as 01:02:05, and 1500 ms rounds to 00:00:02. Hours do not
     * wrap, so 100 hours prints as 100.
     */
    private static String stringForTime(long position) {
        int totalSeconds = (int) ((position / 1000.0) + 0.5);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    private void intentToStartBackgroundPlay() {
        // Each background-play helper returns at once for hardware decoding or when
        // isPauseInBackgroud is true; only otherwise does it reach PlayerService.
        if (mHardware || isPauseInBackgroud) {
            return;
        }
        PlayerService.intentToStart(this);
    }

    private void intentToStopBackgroundPlay() {
        if (mHardware || isPauseInBackgroud) {
            return;
        }
        PlayerService.intentToStop(this);
        player = null;
    }

    private void enterBackgroundPlay() {
        if (mHardware || isPauseInBackgroud) {
            return;
        }
        PlayerService.setMediaPlayer(player);
    }


    private void stopBackgroundPlay() {
        if (mHardware || isPauseInBackgroud) {
            return;
        }
        PlayerService.setMediaPlayer(null);
    }

    private void start() {
        // Observers are registered before playback starts so its first callbacks are caught;
        // releasePlayer unregisters both.
        player.registerPlayerObserver(playerObserver, true);
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, true);
        player.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(mTag, "onDestroy");
        // Returns at once if back or the exit button already released the player.
        releasePlayer();
        // The ticker runs from initView on, with or without a player, so it ends here too.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
