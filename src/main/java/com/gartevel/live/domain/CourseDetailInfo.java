/*
 * Holds the header of a course page: image, title, status with its button text, like flag, type
 * and invite code. All are strings, and each getter maps null to "".
 */
package com.gartevel.live.domain;

/**
 * Course header and state (course/setting).
 */
public class CourseDetailInfo {

    private String thumb;
    private String title;
    /**
     * Nothing here ties status to btnText; each is set on its own, so a caller changing one must
     * update the other itself.
     */
    private String status;
    private String btnText;
    /**
     * isLike is a string flag rather than a boolean, so callers test it by comparing text.
     */
    private String isLike;
    /**
     * type here is a string, unlike the int type in ChooseCourse, so the two cannot be compared
     * directly.
     */
    private String type;
    private String inviteCode;

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public String getBtnText() {
        return btnText == null ? "" : btnText;
    }
    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getIsLike() {
        return isLike == null ? "" : isLike;
    }
    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getType() {
        return type == null ? "" : type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getInviteCode() {
        return inviteCode == null ? "" : inviteCode;
    }
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
