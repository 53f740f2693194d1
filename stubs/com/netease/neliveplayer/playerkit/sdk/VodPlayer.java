// Stand-in for the NetEase playerkit VodPlayer (not served by any registry): a player device that keeps the options
// and reports its states to the observers on the main thread; it decodes and renders nothing.
package com.netease.neliveplayer.playerkit.sdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.IRenderView;

import java.util.ArrayList;
import java.util.List;

public class VodPlayer {

    private enum State { IDLE, PREPARING, PREPARED, PLAYING, PAUSED, STOPPED }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<VodPlayerObserver> observers = new ArrayList<>();
    private final VideoOptions options;
    private State state = State.IDLE;
    private MediaInfo mediaInfo;
    private long position;
    private boolean stoppedByActivity;

    VodPlayer(String url, VideoOptions options) {
        this.options = options != null ? options : new VideoOptions();
    }

    public void registerPlayerObserver(VodPlayerObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /** Nothing is rendered, so the view and the scale mode are not kept. */
    public void setupRenderView(IRenderView view, VideoScaleMode mode) {
    }

    public void setVideoScaleMode(VideoScaleMode mode) {
    }

    /** Prepares the media first when nothing is loaded (preparing, prepared), then plays. */
    public void start() {
        if (state == State.PLAYING) return;
        if (mediaInfo == null) {
            setState(State.PREPARING);
            post(VodPlayerObserver::onPreparing);
            mediaInfo = new MediaInfo(options.hardwareDecode ? "MediaCodec" : "FFmpeg");
            final MediaInfo info = mediaInfo;
            setState(State.PREPARED);
            post(o -> o.onPrepared(info));
        }
        setState(State.PLAYING);
    }

    public void pause() {
        if (state == State.PLAYING) setState(State.PAUSED);
    }

    /** Unloads the media; a later start() prepares it again from the beginning. */
    public void stop() {
        if (state == State.IDLE || state == State.STOPPED) return;
        mediaInfo = null;
        position = 0;
        setState(State.STOPPED);
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    /** Nothing is decoded, so the length of the media stays unknown (0). */
    public long getDuration() {
        return 0;
    }

    /**
     * Only seekTo moves the position. It does not advance while playing, and no progress,
     * completion or error callback is ever posted, unlike a real player.
     */
    public long getCurrentPosition() {
        return position;
    }

    public void seekTo(long msec) {
        position = Math.max(msec, 0);
        post(VodPlayerObserver::onSeekCompleted);
    }

    /** Nothing is played aloud or repeated, so neither setting is kept. */
    public void setMute(boolean mute) {
    }

    public void setLooping(int looping) {
    }

    /** A small blank frame, as nothing is rendered; null while no media is loaded. */
    public Bitmap getSnapshot() {
        return mediaInfo == null ? null : Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
    }

    /** Loads another url and plays it from the start. */
    public void switchContentUrl(String url) {
        mediaInfo = null;
        position = 0;
        state = State.IDLE;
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
        if (state == State.PLAYING && !options.isPlayLongTimeBackground) {
            pause();
            stoppedByActivity = true;
        }
    }

    private void setState(State newState) {
        state = newState;
        post(o -> o.onStateChanged(new StateInfo()));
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
