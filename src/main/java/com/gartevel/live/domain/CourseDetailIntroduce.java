/*
 * Holds a course's description tab: category, serial, ratings, title, class name, prices, sign-up
 * and study counts, time and the introduce text. All values are strings, and each getter turns a
 * missing field into "", so a view can show them directly. Nothing here formats or computes any
 * value.
 */
package com.gartevel.live.domain;

/**
 * Course description tab (course/detail).
 */
public class CourseDetailIntroduce {

    private String catname;
    private String serial;
    /**
     * commentScore and commentStar are separate strings, and nothing here derives one from the
     * other.
     */
    private String commentScore;
    private String commentStar;
    private String title;
    private String className;
    /**
     * price and marketPrice are both text, so a discount needs parsing first; e.g. "99" and "199"
     * must become numbers before subtracting to get 100.
     */
    private String price;
    /**
     * signupNum and studyNum are counts held as strings. An absent count reads "" rather than "0",
     * so display or parsing code must handle the empty case.
     */
    private String signupNum;
    private String marketPrice;
    private String studyNum;
    private String courseTime;
    /**
     * A missing introduce comes back as "", so a text view receives an empty string.
     */
    private String introduce;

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

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassName() {
        return className == null ? "" : className;
    }
    public void setClassName(String className) {
        this.className = className;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    public String getSignupNum() {
        return signupNum == null ? "" : signupNum;
    }
    public void setSignupNum(String signupNum) {
        this.signupNum = signupNum;
    }

    public String getMarketPrice() {
        return marketPrice == null ? "" : marketPrice;
    }
    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getStudyNum() {
        return studyNum == null ? "" : studyNum;
    }
    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    public String getCourseTime() {
        return courseTime == null ? "" : courseTime;
    }
    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
