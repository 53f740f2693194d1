// Stand-in for the NetEase playerkit VodPlayer (not served by any registry): a player device that keeps the url, options
// and settings and reports its states to the observers on the main thread; it decodes and renders nothing.
package com.netease.neliveplayer.playerkit.sdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.PlayerState;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.IRenderView;

import java.util.ArrayList;
import java.util.List;

public class VodPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<VodPlayerObserver> observers = new ArrayList<>();
    private final VideoOptions options;
    private String url;
    private PlayerState state = PlayerState.IDLE;
    private MediaInfo mediaInfo;
    private IRenderView renderView;
    private VideoScaleMode scaleMode = VideoScaleMode.NONE;
    private long position;
    // Nothing is decoded, so the length of the media stays unknown (0).
    private long duration;
    private boolean mute;
    private int looping;
    private boolean stoppedByActivity;

    VodPlayer(String url, VideoOptions options) {
        this.url = url;
        this.options = options != null ? options : new VideoOptions();
    }

    public void registerPlayerObserver(VodPlayerObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void setupRenderView(IRenderView view, VideoScaleMode mode) {
        renderView = view;
        scaleMode = mode;
    }

    public void setVideoScaleMode(VideoScaleMode mode) {
        scaleMode = mode;
    }

    /** Prepares the media first when nothing is loaded (preparing, prepared), then plays. */
    public void start() {
        if (state == PlayerState.PLAYING) return;
        if (mediaInfo == null) {
            setState(PlayerState.PREPARING);
            post(VodPlayerObserver::onPreparing);
            mediaInfo = new MediaInfo(options.hardwareDecode ? "MediaCodec" : "FFmpeg");
            final MediaInfo info = mediaInfo;
            setState(PlayerState.PREPARED);
            post(o -> o.onPrepared(info));
        }
        setState(PlayerState.PLAYING);
    }

    public void pause() {
        if (state == PlayerState.PLAYING) setState(PlayerState.PAUSED);
    }

    /** Unloads the media; a later start() prepares it again from the beginning. */
    public void stop() {
        if (state == PlayerState.IDLE || state == PlayerState.STOPPED) return;
        mediaInfo = null;
        position = 0;
        setState(PlayerState.STOPPED);
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return position;
    }

    public void seekTo(long msec) {
        position = duration > 0 ? Math.min(Math.max(msec, 0), duration) : Math.max(msec, 0);
        post(VodPlayerObserver::onSeekCompleted);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setLooping(int looping) {
        this.looping = looping;
    }

    /** A small blank frame, as nothing is rendered; null while no media is loaded. */
    public Bitmap getSnapshot() {
        return mediaInfo == null ? null : Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
    }

    /** Loads another url and plays it from the start. */
    public void switchContentUrl(String url) {
        this.url = url;
        mediaInfo = null;
        position = 0;
        state = PlayerState.IDLE;
        start();
    }

    /** Resumes what onActivityStop paused. */
    public void onActivityResume(boolean isLive) {
        if (stoppedByActivity) {
            stoppedByActivity = false;
            start();
        }
    }

    /** Pauses playback while the activity is hidden, unless background play was asked for. */
    public void onActivityStop(boolean isLive) {
        if (state == PlayerState.PLAYING && !options.isPlayLongTimeBackground) {
            pause();
            stoppedByActivity = true;
        }
    }

    private void setState(PlayerState newState) {
        state = newState;
        final StateInfo info = new StateInfo(newState);
        post(o -> o.onStateChanged(info));
    }

    private interface Call {
        void on(VodPlayerObserver o);
    }

    // Observers are read when the callback runs, so one removed before then is not called.
    private void post(Call call) {
        mainHandler.post(() -> {
            for (VodPlayerObserver o : new ArrayList<>(observers)) call.on(o);
        });
    }
}
