package com.gartevel.live.domain;

/**
 * Home slider item (index/slide): opens courseId, or url when that is not numeric.
 */
public class ChooseCourseBanner {

    private String thumb;
    private String courseId;
    private String url;

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCourseId() {
        // An empty id is not numeric either, so a slide without courseId opens url instead.
        return courseId == null ? "" : courseId;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
