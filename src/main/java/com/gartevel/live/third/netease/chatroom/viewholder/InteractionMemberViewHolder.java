/*
 * A plain field holder for the avatar, name and link button of one member row.
 */
package com.gartevel.live.third.netease.chatroom.viewholder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 弹出列表的成员holder
 */
public class InteractionMemberViewHolder {
    public ImageView memberAvatar;
    public TextView memberName;
    public Button memberLinkBtn;
}
