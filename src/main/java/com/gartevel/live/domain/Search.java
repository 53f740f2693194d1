/*
 * Holds one search hit with its title, lecturer, study count, thumb and course id, each returned
 * as "" when unset.
 */
package com.gartevel.live.domain;

/**
 * A search hit (search/index).
 */
public class Search {

    private String title;
    private String lecturer;
    private String studyNum;
    private String thumb;
    private String courseId;

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getLecturer() {
        return lecturer == null ? "" : lecturer;
    }
    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public String getStudyNum() {
        return studyNum == null ? "" : studyNum;
    }
    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * An unset course id reads as "", so check it is non-empty before using it to open a course.
     */
    public String getCourseId() {
        return courseId == null ? "" : courseId;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
