/*
 * Wraps one RecordCourseInfo; the no-argument constructor leaves info null until setInfo is
 * called.
 */
package com.gartevel.live.event;

import com.gartevel.live.domain.RecordCourseInfo;

public class PlayEvent {
    private int status = 0;
    private RecordCourseInfo info;

    public PlayEvent() {
    }

    public PlayEvent(RecordCourseInfo info) {
        this.info = info;
    }

    public RecordCourseInfo getInfo() {
        return info;
    }

    public void setInfo(RecordCourseInfo info) {
        this.info = info;
    }
}
