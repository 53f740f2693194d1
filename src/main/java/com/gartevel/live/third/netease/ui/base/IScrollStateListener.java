/*
 * Declares the two callbacks that a scroll-aware adapter must implement.
 */
package com.gartevel.live.third.netease.ui.base;

/**
 * 屏幕滚动结束时listview状态的回调接口<br>
 * 回调实现了此接口的adapter<br>
 */

public interface IScrollStateListener {

    void onImmutable();

    void reclaim();

}
