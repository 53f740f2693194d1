package com.gartevel.live.third.netease.ui.base;

import android.view.View;

/**
 * view回收接口
 */
public interface IViewReclaimer {

    /**
     * 用于回收视图，释放一些重量级资源<br>
     */
    void reclaimView(View view);
}
