/*
 * Holds an icon and two text views for one list row.
 */
package com.gartevel.live.third.netease.chatroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView count;
}
