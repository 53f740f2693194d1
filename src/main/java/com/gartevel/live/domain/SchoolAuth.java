/*
 * Holds a student-verification record: status, school, admission time and education as text plus a
 * list of image addresses. String getters return "" for null, and the list getter never returns
 * null.
 */
package com.gartevel.live.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Student verification state (user/schoolAuthenticateDetail).
 */
public class SchoolAuth {

    private String schoolStatus;
    private String schoolName;
    private String admissionTime;
    private String education;
    private List<String> thumbs;

    public String getSchoolStatus() {
        return schoolStatus == null ? "" : schoolStatus;
    }
    public void setSchoolStatus(String schoolStatus) {
        this.schoolStatus = schoolStatus;
    }

    public String getSchoolName() {
        return schoolName == null ? "" : schoolName;
    }
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAdmissionTime() {
        return admissionTime == null ? "" : admissionTime;
    }
    public void setAdmissionTime(String admissionTime) {
        this.admissionTime = admissionTime;
    }

    public String getEducation() {
        return education == null ? "" : education;
    }
    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * On the first call with no list set, creates and stores an empty one, so later calls return
     * that same list and items added to it stay in this object.
     */
    public List<String> getThumbs() {
        if (thumbs == null) {
            thumbs = new ArrayList<>();
        }
        return thumbs;
    }
    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }
}
