// Stand-in for the NetEase playerkit PlayerManager (not served by any registry): builds the VOD player stand-in.
package com.netease.neliveplayer.playerkit.sdk;

import android.content.Context;

import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;

public class PlayerManager {

    public static VodPlayer buildVodPlayer(Context context, String url, VideoOptions options) {
        // The context and url are dropped here, so nothing is loaded, while the SDK's player plays
        // the url.
        return new VodPlayer(url, options);
    }
}
