// Stand-in for the NetEase playerkit AdvanceSurfaceView (not served by any registry): a plain SurfaceView render target (the app only declares a field of this type); nothing is drawn.
package com.netease.neliveplayer.playerkit.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class AdvanceSurfaceView extends SurfaceView implements IRenderView {

    public AdvanceSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
