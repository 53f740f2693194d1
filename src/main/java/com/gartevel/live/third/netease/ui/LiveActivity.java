package com.gartevel.live.third.netease.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.gartevel.live.R;
import com.gartevel.live.ui.activities.BaseActivity;

/**
 * 主播直播间: the teacher's broadcast room. Camera capture and pushing to the media server are not
 * part of this build, so the room opens and closes on back.
 */
public class LiveActivity extends BaseActivity {

    public static void start(Context context, boolean video, boolean audio, String roomId, String pushUrl, String pullUrl,
                             String cid, String courseId, String classId) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        // Reads roomId from the start intent. Starting this activity without that extra makes the
        // title "直播间 null".
        initTitleToolbar("直播间 " + getIntent().getStringExtra("roomId"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.player_exit)
    void onClick() {
        // Closing just finishes the activity, since nothing in this room needs stopping first.
        finish();
    }
}
