// Stand-in for the NetEase playerkit render-view type (not served by any registry): what VodPlayer.setupRenderView accepts.
package com.netease.neliveplayer.playerkit.sdk.view;

public interface IRenderView {
}
