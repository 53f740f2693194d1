/*
 * Holds one notice's text and link target; null fields are read back as "".
 */
package com.gartevel.live.domain;

/**
 * Home marquee notice (index/notice).
 */
public class ChooseCourseNotice {

    private String title;
    /**
     * url comes back as "" when absent, so an emptiness check tells whether the notice has a link.
     */
    private String url;

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
