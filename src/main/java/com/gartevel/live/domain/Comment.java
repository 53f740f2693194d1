/*
 * Holds one comment the user wrote, joining the course it belongs to (title, courseId) with the
 * comment's own author, time, rating, text and IDs. Each getter maps null to "", so adapters can
 * bind fields without checks.
 */
package com.gartevel.live.domain;

/**
 * One of the user's own comments (user/comment).
 */
public class Comment {

    private String title;
    private String name;
    private String commentTime;
    /**
     * commentScore and commentStar are both strings and nothing here converts them, so callers
     * must parse them before numeric use. A missing value reads as "", and parsing that throws.
     */
    private String commentScore;
    private String introduce;
    private String commentStar;
    /**
     * An absent avatar is returned as "", so an image loader receives an empty string rather than
     * null.
     */
    private String avatar;
    private String courseId;
    /**
     * commentId identifies the comment separately from courseId; both read "" when missing.
     */
    private String commentId;

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name == null ? "" : name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getCommentTime() {
        return commentTime == null ? "" : commentTime;
    }
    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentScore() {
        return commentScore == null ? "" : commentScore;
    }
    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCommentStar() {
        return commentStar == null ? "" : commentStar;
    }
    public void setCommentStar(String commentStar) {
        this.commentStar = commentStar;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCourseId() {
        return courseId == null ? "" : courseId;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCommentId() {
        return commentId == null ? "" : commentId;
    }
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
