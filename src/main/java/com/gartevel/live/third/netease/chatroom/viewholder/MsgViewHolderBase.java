package com.gartevel.live.third.netease.chatroom.viewholder;

import com.gartevel.live.third.netease.ui.base.TViewHolder;

/**
 * Base of the chat-room message holders: each one gives its content layout and fills it.
 */
public abstract class MsgViewHolderBase extends TViewHolder {

    /** Layout of the message content. */
    protected abstract int getContentResId();

    /** Finds the content views after the layout is inflated. */
    protected abstract void inflateContentView();

    /** Shows the current message in the content views. */
    protected abstract void bindContentView();
}
