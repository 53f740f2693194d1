// Stand-in for the NetEase playerkit player states (not served by any registry): the states a VodPlayer reports.
package com.netease.neliveplayer.playerkit.sdk.model;

public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, PAUSED, STOPPED
}
