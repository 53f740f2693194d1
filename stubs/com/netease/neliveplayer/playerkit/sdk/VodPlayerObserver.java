// Stand-in for the NetEase playerkit VodPlayerObserver (not served by any registry): the callbacks a VOD player reports to.
package com.netease.neliveplayer.playerkit.sdk;

import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.sdk.NELivePlayer;

public interface VodPlayerObserver {
    void onPreparing();

    void onPrepared(MediaInfo mediaInfo);

    void onError(int code, int extra);

    void onFirstVideoRendered();

    void onFirstAudioRendered();

    void onBufferingStart();

    void onBufferingEnd();

    void onBuffering(int percent);

    void onHardwareDecoderOpen();

    void onStateChanged(StateInfo stateInfo);

    void onVideoFrameFilter(NELivePlayer.NEVideoRawData videoRawData);

    void onAudioFrameFilter(NELivePlayer.NEAudioRawData audioRawData);

    void onHttpResponseInfo(int code, String header);

    void onCurrentPlayProgress(long currentPosition, long duration, float percent, long cachedPosition);

    void onSeekCompleted();

    void onCompletion();

    void onAudioVideoUnsync();

    void onNetStateBad();

    void onDecryption(int ret);
}
