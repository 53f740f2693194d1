/*
 * Carries the video URL and title of a recorded lesson, with getters that give "" in place of
 * null.
 */
package com.gartevel.live.domain;

/**
 * Playback info of a recorded lesson (course/play, course/playback).
 */
public class RecordCourseInfo {

    private String videoUrl;
    private String title;

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
