/*
 * Holds a teacher's page, their profile texts and counts, together with one page of their courses
 * as ChooseCourse items. String getters return "" for null and the course list getter never
 * returns null, so a screen can bind every part without null checks.
 */
package com.gartevel.live.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A teacher's page (lecturer/detail) with one page of their courses.
 */
public class TeacherDetail {

    private String name;
    private String introduce;
    private String avatar;
    private List<ChooseCourse> list;
    private String isVip;
    /**
     * The class and visit counts are text, not numbers, so they are shown as given and read as ""
     * when absent.
     */
    private String classNum;
    private String visitNum;
    private String education;

    public String getName() {
        return name == null ? "" : name;
    }
    public void setName(String name) {
        this.name = name;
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

    /**
     * With no list set, creates and stores an empty list, so a page without courses shows an empty
     * list and items added through this reference persist here.
     */
    public List<ChooseCourse> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
    public void setList(List<ChooseCourse> list) {
        this.list = list;
    }

    public String getIsVip() {
        return isVip == null ? "" : isVip;
    }
    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getClassNum() {
        return classNum == null ? "" : classNum;
    }
    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    public String getVisitNum() {
        return visitNum == null ? "" : visitNum;
    }
    public void setVisitNum(String visitNum) {
        this.visitNum = visitNum;
    }

    public String getEducation() {
        return education == null ? "" : education;
    }
    public void setEducation(String education) {
        this.education = education;
    }
}
