/*
 * Holds one lesson of a course: its title, time, tips, status, and the classId and inviteCode
 * strings. Each getter maps null to "".
 */
package com.gartevel.live.domain;

/**
 * One lesson of a course (course/classlist).
 */
public class CourseCourse {

    private String title;
    private String courseTime;
    private String tips;
    /**
     * status is a string whose values are not interpreted here; callers compare it as text.
     */
    private String status;
    /**
     * classId identifies this lesson rather than its course, and reads "" when missing.
     */
    private String classId;
    /**
     * inviteCode comes back as "" when absent, so an emptiness check shows whether one exists.
     */
    private String inviteCode;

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

    public String getTips() {
        return tips == null ? "" : tips;
    }
    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public String getClassId() {
        return classId == null ? "" : classId;
    }
    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getInviteCode() {
        return inviteCode == null ? "" : inviteCode;
    }
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
