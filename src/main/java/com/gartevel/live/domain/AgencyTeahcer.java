/*
 * Holds one agency lecturer as parsed from a response. Each getter replaces a null field with "",
 * so views can bind values without null checks.
 */
package com.gartevel.live.domain;

/**
 * One lecturer of an agency (agent/lecturer).
 */
public class AgencyTeahcer {

    private String name;
    private String userNo;
    private String avatar;
    /**
     * isVip is carried as a string, not a boolean, so callers compare it as text.
     */
    private String isVip;
    /**
     * A missing ID comes back as "", so an emptiness check rather than a null check detects it.
     */
    private String lecturerId;

    public String getName() {
        return name == null ? "" : name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getUserNo() {
        return userNo == null ? "" : userNo;
    }
    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsVip() {
        return isVip == null ? "" : isVip;
    }
    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getLecturerId() {
        return lecturerId == null ? "" : lecturerId;
    }
    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }
}
