/*
 * Holds one message of a category list, and each getter returns "" instead of null, so an unset
 * url or msgId shows up as an empty string.
 */
package com.gartevel.live.domain;

/**
 * A message (user/msgList).
 */
public class MyMessageDetail {

    private String title;
    private String introduce;
    private String createTime;
    private String url;
    private String msgId;

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * An unset id reads as "", so test for emptiness before using it as a key.
     */
    public String getMsgId() {
        return msgId == null ? "" : msgId;
    }
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
