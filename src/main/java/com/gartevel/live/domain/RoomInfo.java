/*
 * Groups what a client needs to enter a live room: the chat room id, the stream channel with its
 * URLs and cid, the layout orientation and the class id. String getters here and in both nested
 * beans return "" for null, while the two nested objects are returned as stored.
 */
package com.gartevel.live.domain;

/**
 * Live-room entry (live/enterRoom, live/createLive): chat room, stream channel and layout.
 */
public class RoomInfo {

    private ChatroomBean chatroom;
    private ChannelBean channel;
    private String orientation;
    private String classId;

    /**
     * Unlike the String getters this returns the field as is, so it is null when no chat room was
     * set and callers must check before calling getRoomid.
     */
    public ChatroomBean getChatroom() {
        return chatroom;
    }
    public void setChatroom(ChatroomBean chatroom) {
        this.chatroom = chatroom;
    }

    /**
     * Also returned unguarded, so a null channel must be checked before reading any URL or the
     * cid.
     */
    public ChannelBean getChannel() {
        return channel;
    }
    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public String getOrientation() {
        return orientation == null ? "" : orientation;
    }
    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getClassId() {
        return classId == null ? "" : classId;
    }
    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * The chat room of the lesson.
     */
    public static class ChatroomBean {

        private String roomid;

        public String getRoomid() {
            return roomid == null ? "" : roomid;
        }
        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }
    }

    /**
     * The stream channel: pull URL for viewers, push URL and id for the teacher.
     */
    public static class ChannelBean {

        private String rtmpPullUrl;
        private String pushUrl;
        private String cid;

        public String getRtmpPullUrl() {
            return rtmpPullUrl == null ? "" : rtmpPullUrl;
        }
        public void setRtmpPullUrl(String rtmpPullUrl) {
            this.rtmpPullUrl = rtmpPullUrl;
        }

        public String getPushUrl() {
            return pushUrl == null ? "" : pushUrl;
        }
        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getCid() {
            return cid == null ? "" : cid;
        }
        public void setCid(String cid) {
            this.cid = cid;
        }
    }
}
