/*
 * Holds lecturer verification data: a status, a college, an education level, a speciality and a
 * list of thumb strings. The string getters map null to an empty string. getThumbs returns a fresh
 * empty list when none is set, so items added to that returned list are not kept. The sample in
 * the block comment shows an empty Thumbs array as a valid value.
 */
package com.gartevel.live.domain;

import java.util.ArrayList;
import java.util.List;

public class TeacherAuth {

    /**
     * LecturerStatus : 1
     * College : 北京大学
     * Education : 博士
     * Speciality : 艺术生
     * Thumbs : []
     */

    private String lecturerStatus;
    private String college;
    private String education;
    private String speciality;
    /**
     * Only setThumbs can store a list; adding through getThumbs changes the stored list only after
     * one has been set.
     */
    private List<String> thumbs;

    public String getLecturerStatus() {
        return lecturerStatus == null ? "" : lecturerStatus;
    }

    public void setLecturerStatus(String lecturerStatus) {
        this.lecturerStatus = lecturerStatus;
    }

    public String getEducation() {
        return education == null ? "" : education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCollege() {
        return college == null ? "" : college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getSpeciality() {
        return speciality == null ? "" : speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public List<String> getThumbs() {
        if (thumbs == null) {
            return new ArrayList<>();
        }
        return thumbs;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }
}
