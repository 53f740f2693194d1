// Stand-in for the NetEase playerkit StateInfo (not served by any registry): the state passed to onStateChanged.
package com.netease.neliveplayer.playerkit.sdk.model;

public class StateInfo {
    private final PlayerState state;

    public StateInfo(PlayerState state) {
        this.state = state;
    }

    public PlayerState getState() {
        return state;
    }
}
