/*
 * Groups two ChooseCourse lists, newest and recommend, as one result.
 */
package com.gartevel.live.domain;

import java.util.ArrayList;
import java.util.List;

public class CourseRecommend {

    private List<ChooseCourse> newest;
    private List<ChooseCourse> recommend;

    /**
     * A null list comes back as a fresh empty list each call, so changes to that list are lost.
     */
    public List<ChooseCourse> getNewest() {
        if (newest == null) {
            return new ArrayList<>();
        }
        return newest;
    }

    public void setNewest(List<ChooseCourse> newest) {
        this.newest = newest;
    }

    public List<ChooseCourse> getRecommend() {
        if (recommend == null) {
            return new ArrayList<>();
        }
        return recommend;
    }

    public void setRecommend(List<ChooseCourse> recommend) {
        this.recommend = recommend;
    }
}
