package com.gartevel.live.third.netease.ui.base;

/**
 * Base of the list view holders that a TAdapterDelegate names for its rows.
 */
public abstract class TViewHolder {
}
