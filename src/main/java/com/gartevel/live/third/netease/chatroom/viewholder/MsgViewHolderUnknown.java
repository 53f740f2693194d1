/*
 * A fallback message row that only supplies a layout. It looks up no views and binds no data, so
 * the layout is shown as it is.
 */
package com.gartevel.live.third.netease.chatroom.viewholder;

import com.gartevel.live.R;

/**
 * 未知消息展示ViewHolder
 */
public class MsgViewHolderUnknown extends MsgViewHolderBase {

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
    }
}
