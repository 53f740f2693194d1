/*
 * Holds the splash advert's switch, image and display time as strings; each getter turns a missing
 * field into "".
 */
package com.gartevel.live.domain;

/**
 * Splash advert (index/adv); isShow "1" shows it for second seconds.
 */
public class Advertisement {

    private String isShow;
    private String thumb;
    /**
     * second is stored as text, so callers must parse it into a number, and must check for ""
     * first.
     */
    private String second;

    public String getIsShow() {
        return isShow == null ? "" : isShow;
    }
    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSecond() {
        return second == null ? "" : second;
    }
    public void setSecond(String second) {
        this.second = second;
    }
}
