/*
 * Holds a teacher's live course: content fields (title, introduce, thumb, category), price, four
 * on/off flags, and scheduling fields such as class count, time and status. Every field is a
 * string, and every getter maps null to "", so callers must compare the flags as text and parse
 * the numbers themselves.
 */
package com.gartevel.live.domain;

/**
 * A teacher's live course (teacher/liveList, teacher/detailLive); flags are "1" when on.
 */
public class Live {

    private String title;
    private String introduce;
    private String thumb;
    private String catname;
    /**
     * price is text; an absent price reads "", not "0", so parse only after an emptiness check.
     */
    private String price;
    /**
     * isShow, isReward, isEndCourse and isEndPay are string flags. A missing flag reads "", so a
     * test such as "1".equals(getIsShow()) treats absence the same as off.
     */
    private String isShow;
    private String isReward;
    private String isEndCourse;
    private String isEndPay;
    /**
     * catid and catname are set separately and nothing keeps them consistent, so changing the
     * category means setting both.
     */
    private String catid;
    /**
     * classNum is a count held as text. Check for emptiness before parsing, since
     * Integer.parseInt("") throws NumberFormatException.
     */
    private String classNum;
    private String courseTime;
    /**
     * serial is kept as text and never parsed here.
     */
    private String serial;
    private String tips;
    /**
     * status is a string whose values are not interpreted by this class.
     */
    private String status;
    /**
     * courseId reads "" when the response did not include it, so an emptiness check detects its
     * absence.
     */
    private String courseId;

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCatname() {
        return catname == null ? "" : catname;
    }
    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsShow() {
        return isShow == null ? "" : isShow;
    }
    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsReward() {
        return isReward == null ? "" : isReward;
    }
    public void setIsReward(String isReward) {
        this.isReward = isReward;
    }

    public String getIsEndCourse() {
        return isEndCourse == null ? "" : isEndCourse;
    }
    public void setIsEndCourse(String isEndCourse) {
        this.isEndCourse = isEndCourse;
    }

    public String getIsEndPay() {
        return isEndPay == null ? "" : isEndPay;
    }
    public void setIsEndPay(String isEndPay) {
        this.isEndPay = isEndPay;
    }

    public String getCatid() {
        return catid == null ? "" : catid;
    }
    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getClassNum() {
        return classNum == null ? "" : classNum;
    }
    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    public String getCourseTime() {
        return courseTime == null ? "" : courseTime;
    }
    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getSerial() {
        return serial == null ? "" : serial;
    }
    public void setSerial(String serial) {
        this.serial = serial;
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

    public String getCourseId() {
        return courseId == null ? "" : courseId;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
