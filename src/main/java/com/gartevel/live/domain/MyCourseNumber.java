package com.gartevel.live.domain;

/**
 * Count of today's lessons (user/classCountToday); a String so setText shows it.
 */
public class MyCourseNumber {

    /**
     * getCount never returns null, so a missing count shows as empty text.
     */
    private String count;

    public String getCount() {
        return count == null ? "" : count;
    }
    public void setCount(String count) {
        this.count = count;
    }
}
