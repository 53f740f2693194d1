package com.gartevel.live.third.netease.ui.base;

/**
 * Delegate of an Adapter.
 */
public interface TAdapterDelegate {
    /**
     * @return Whether or not this delegate is for the item at {@code position}.
     */
    boolean enabled(int position);

    /**
     * 此adapter所关联的ViewHolder的具体类
     */
    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    /**
     * @return The unique number of view types introduced by this delegate.
     */
    int getViewTypeCount();
}
