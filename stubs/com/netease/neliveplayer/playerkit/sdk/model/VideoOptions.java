// Stand-in for the NetEase playerkit VideoOptions (not served by any registry): the options a VOD player is built with.
package com.netease.neliveplayer.playerkit.sdk.model;

public class VideoOptions {
    public boolean hardwareDecode;
    public boolean isPlayLongTimeBackground;
    public VideoBufferStrategy bufferStrategy;
}
