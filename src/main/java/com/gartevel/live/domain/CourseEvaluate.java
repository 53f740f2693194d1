/*
 * Holds a course's comment page: a list of comment entries plus the isComment flag and the score
 * and count for the header. getList creates an empty list on first call when none was set, so
 * iteration never meets null. Every string getter turns a missing value into "". The nested
 * ListBean carries each comment's author, time, stars, text and avatar.
 */
package com.gartevel.live.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments page of a course (course/comment).
 */
public class CourseEvaluate {

    /**
     * After the first getList call, the same list instance is stored and returned, so adding to it
     * changes this object.
     */
    private List<ListBean> list;
    /**
     * isComment is a string flag whose values are not interpreted here.
     */
    private String isComment;
    private String commentScore;
    /**
     * commentCount is text and is not tied to getList().size(); e.g. a page of 10 entries can
     * arrive with a count of "57".
     */
    private String commentCount;

    public List<ListBean> getList() {
        // This guard means a response without a list gives size 0 rather than null.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getIsComment() {
        return isComment == null ? "" : isComment;
    }
    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getCommentScore() {
        return commentScore == null ? "" : commentScore;
    }
    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public String getCommentCount() {
        return commentCount == null ? "" : commentCount;
    }
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * One comment.
     */
    public static class ListBean {

        private String name;
        private String commentTime;
        /**
         * commentStar is a string, so callers must parse it before using it as a number of stars,
         * and must check for "" first.
         */
        private String commentStar;
        private String introduce;
        private String avatar;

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

        public String getCommentStar() {
            return commentStar == null ? "" : commentStar;
        }
        public void setCommentStar(String commentStar) {
            this.commentStar = commentStar;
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
    }
}
