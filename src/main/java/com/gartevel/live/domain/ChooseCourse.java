/*
 * Holds a course card. Each string getter maps null to "", while type is a primitive int that
 * reads 0 when unset. typeName and typename are independent fields: setting one never touches the
 * other, so a caller that does not know which key was filled must read both.
 */
package com.gartevel.live.domain;

/**
 * Course card (home, listings, teacher page). Both typeName and typename keys occur.
 */
public class ChooseCourse {

    private String courseId;
    private String title;
    private String thumb;
    private String courseTime;
    private String catname;
    private String lecturer;
    /**
     * This field is filled only through setTypeName; otherwise getTypeName returns "" even when
     * typename holds a value.
     */
    private String typeName;
    /**
     * This is the all-lowercase counterpart of typeName; getTypename returns "" unless setTypename
     * was called.
     */
    private String typename;
    /**
     * Because it is a primitive int, a missing value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int type;

    public String getCourseId() {
        return courseId == null ? "" : courseId;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCourseTime() {
        return courseTime == null ? "" : courseTime;
    }
    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getCatname() {
        return catname == null ? "" : catname;
    }
    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getLecturer() {
        return lecturer == null ? "" : lecturer;
    }
    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypename() {
        return typename == null ? "" : typename;
    }
    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
