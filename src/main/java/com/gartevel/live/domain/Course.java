/*
 * Holds one course in the user's list. Every field is a string, and each getter returns "" for a
 * missing value, so a row can be filled without null checks.
 */
package com.gartevel.live.domain;

/**
 * An entry of the user's courses (user/course).
 */
public class Course {

    private String catname;
    /**
     * serial is kept as text; nothing here parses or validates it.
     */
    private String serial;
    private String title;
    /**
     * tips reads "" when absent, so a view can test its length to decide whether to hide the
     * label.
     */
    private String tips;
    private String courseTime;
    private String className;
    /**
     * A missing thumb is returned as "", not null, when it is handed to image loading.
     */
    private String thumb;
    /**
     * courseId is the only identifier here; "" means none was supplied.
     */
    private String courseId;

    public String getCatname() {
        return catname == null ? "" : catname;
    }
    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getSerial() {
        return serial == null ? "" : serial;
    }
    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips == null ? "" : tips;
    }
    public void setTips(String tips) {
        this.tips = tips;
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

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCourseId() {
        return courseId == null ? "" : courseId;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
