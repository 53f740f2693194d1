/*
 * Holds one followed course; each getter maps a null field to "", so list rows can show the value
 * directly.
 */
package com.gartevel.live.domain;

/**
 * A followed course (user/like).
 */
public class Attention {

    private String title;
    /**
     * courseTime is kept exactly as received; nothing here parses or formats it.
     */
    private String courseTime;
    private String className;
    /**
     * courseId comes back as "" when absent, so callers must test for an empty string rather than
     * null.
     */
    private String courseId;

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseTime() {
        return courseTime == null ? "" : courseTime;
    }
    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getClassName() {
        return className == null ? "" : className;
    }
    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseId() {
        return courseId == null ? "" : courseId;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
