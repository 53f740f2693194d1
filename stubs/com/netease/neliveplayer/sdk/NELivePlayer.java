// Stand-in for the NetEase player SDK's NELivePlayer (not served by any registry): holds the raw frame types the observer names.
package com.netease.neliveplayer.sdk;

public abstract class NELivePlayer {

    /** One decoded video frame; the stand-in decodes nothing, so none is ever handed out. */
    public static class NEVideoRawData {
    }

    /** One decoded audio frame; the stand-in decodes nothing, so none is ever handed out. */
    public static class NEAudioRawData {
    }
}
