/*
 * Holds one entry of the teacher list: name, education, introduction, avatar, a VIP flag and an
 * id. Every field is text, and each getter hands back "" in place of null.
 */
package com.gartevel.live.domain;

/**
 * An entry of the famous-teacher list (lecturer/index).
 */
public class Teacher {

    private String name;
    private String education;
    private String introduce;
    private String avatar;
    private String isVip;
    private String lecturerId;

    public String getName() {
        return name == null ? "" : name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getEducation() {
        return education == null ? "" : education;
    }
    public void setEducation(String education) {
        this.education = education;
    }

    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Kept as text, not a boolean; an unset flag reads as "", so callers compare it with the
     * expected string rather than testing for null.
     */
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
