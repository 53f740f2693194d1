package com.gartevel.live.domain;

/**
 * Result of saving a live course (teacher/addEditLive).
 */
public class AddLive {

    private String courseId;

    public String getCourseId() {
        // A null value from the server reads as "", so the id is never null.
        return courseId == null ? "" : courseId;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
