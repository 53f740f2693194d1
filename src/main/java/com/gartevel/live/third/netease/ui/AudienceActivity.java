/*
 * Opens a viewer's live room: start puts the room id, pull URL and course and class ids into the
 * intent, initTitle shows the room id, and initView builds a player on the pull URL, binds it to
 * the texture view and starts playback. The exit button finishes the activity and onDestroy stops
 * the player.
 */
package com.gartevel.live.third.netease.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartevel.live.R;
import com.gartevel.live.ui.activities.BaseActivity;
import com.netease.neliveplayer.playerkit.sdk.PlayerManager;
import com.netease.neliveplayer.playerkit.sdk.VodPlayer;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceSingleTextureView;

/**
 * 观众直播间: plays the class's pull stream.
 */
public class AudienceActivity extends BaseActivity {

    @BindView(R.id.video_view)
    AdvanceSingleTextureView videoView;

    VodPlayer player;

    public static void start(Context context, String roomId, String rtmpPullUrl, String pushUrl, String orientation,
                             String courseId, String classId) {
        Intent intent = new Intent(context, AudienceActivity.class);
        // These keys must match the names initTitle and initView read back; a key spelled
        // differently comes back null.
        intent.putExtra("roomId", roomId);
        intent.putExtra("rtmpPullUrl", rtmpPullUrl);
        intent.putExtra("courseId", courseId);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        initTitleToolbar("直播间 " + getIntent().getStringExtra("roomId"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audience;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // Builds the player from the rtmpPullUrl extra with default VideoOptions, then renders
        // into videoView with FIT scaling before starting.
        player = PlayerManager.buildVodPlayer(this, getIntent().getStringExtra("rtmpPullUrl"), new VideoOptions());
        player.setupRenderView(videoView, VideoScaleMode.FIT);
        player.start();
    }

    @OnClick(R.id.player_exit)
    void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is assigned only in initView, so this stop relies on initView having run before
        // the activity is destroyed.
        player.stop();
    }
}
