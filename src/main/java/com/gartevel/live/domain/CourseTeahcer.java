/*
 * Holds one lecturer attached to a course: name, introduce text, avatar and ID, each read back as
 * "" when missing.
 */
package com.gartevel.live.domain;

/**
 * A lecturer of a course (course/lecturer).
 */
public class CourseTeahcer {

    private String name;
    private String introduce;
    /**
     * A missing avatar becomes "", so an image loader receives an empty string rather than null.
     */
    private String avatar;
    /**
     * lecturerId comes back as "" when absent, so detect a missing ID with an emptiness check.
     */
    private String lecturerId;

    public String getName() {
        return name == null ? "" : name;
    }
    public void setName(String name) {
        this.name = name;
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

    public String getLecturerId() {
        return lecturerId == null ? "" : lecturerId;
    }
    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }
}
