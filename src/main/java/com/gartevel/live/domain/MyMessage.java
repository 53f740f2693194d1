/*
 * Holds one message category, with null-safe getters that return "" for any unset field.
 */
package com.gartevel.live.domain;

/**
 * A message category (user/msg); isNew "1" means unread.
 */
public class MyMessage {

    private String title;
    private String createTime;
    private String isNew;

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Compare with "1" as text; an unset flag reads as "", which is not "1", so such a category
     * counts as read.
     */
    public String getIsNew() {
        return isNew == null ? "" : isNew;
    }
    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
}
