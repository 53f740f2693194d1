// Stand-in for the NetEase playerkit VideoScaleMode (not served by any registry): how the picture fits the view.
package com.netease.neliveplayer.playerkit.sdk.model;

public enum VideoScaleMode {
    NONE, FIT, FILL, FULL
}
