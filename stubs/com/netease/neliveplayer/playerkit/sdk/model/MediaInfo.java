// Stand-in for the NetEase playerkit MediaInfo (not served by any registry): what onPrepared reports about the media.
package com.netease.neliveplayer.playerkit.sdk.model;

public class MediaInfo {
    private final String videoDecoderMode;

    public MediaInfo(String videoDecoderMode) {
        this.videoDecoderMode = videoDecoderMode;
    }

    /** "MediaCodec" for hardware decoding, "FFmpeg" for software decoding. */
    public String getVideoDecoderMode() {
        return videoDecoderMode;
    }
}
