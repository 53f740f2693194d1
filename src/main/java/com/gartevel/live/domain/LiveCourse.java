/*
 * Holds one lesson of a teacher's class list as plain fields set one by one, with each String
 * getter turning a null field into an empty string so views can show it without null checks. The
 * status field is the only primitive, so it is never null and reads as 0 when it was never set.
 */
package com.gartevel.live.domain;

/**
 * A lesson of a teacher's live course (teacher/classList).
 */
public class LiveCourse {

    private String title;
    private String courseTime;
    private String tips;
    private String studyNum;
    private String commentScore;
    private String commentStar;
    private int status;
    /**
     * Both ids read as "" rather than null when unset, so callers must test for emptiness, not
     * null, to tell whether an id is present.
     */
    private String classId;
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

    public String getTips() {
        return tips == null ? "" : tips;
    }
    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getStudyNum() {
        return studyNum == null ? "" : studyNum;
    }
    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    public String getCommentScore() {
        return commentScore == null ? "" : commentScore;
    }
    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public String getCommentStar() {
        return commentStar == null ? "" : commentStar;
    }
    public void setCommentStar(String commentStar) {
        this.commentStar = commentStar;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public String getClassId() {
        return classId == null ? "" : classId;
    }
    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseId() {
        return courseId == null ? "" : courseId;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
