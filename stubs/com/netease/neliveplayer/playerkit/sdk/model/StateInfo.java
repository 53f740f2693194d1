// Stand-in for the NetEase playerkit StateInfo (not served by any registry): what onStateChanged receives; the app reads none of its parts.
package com.netease.neliveplayer.playerkit.sdk.model;

public class StateInfo {
}
