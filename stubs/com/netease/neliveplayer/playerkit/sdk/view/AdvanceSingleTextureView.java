// Stand-in for the NetEase playerkit AdvanceSingleTextureView (not served by any registry): a plain TextureView the player would draw into; nothing is drawn.
package com.netease.neliveplayer.playerkit.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AdvanceSingleTextureView extends TextureView implements IRenderView {

    public AdvanceSingleTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Detaches the view from its player; the stand-in player holds no surface, so there is nothing to free. */
    public void releaseSurface() {
    }
}
