// Stand-in for the NetEase playerkit VideoBufferStrategy (not served by any registry): the buffering policy option.
package com.netease.neliveplayer.playerkit.sdk.model;

public enum VideoBufferStrategy {
    ANTI_JITTER
}
