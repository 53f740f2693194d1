// Stand-in for XFrame's DateDifference (not served by any registry): a time span split into days, hours, minutes, seconds, milliseconds.
package com.youth.xframe.entity;

public class DateDifference {

    private final long day;
    private final long hour;
    private final long minute;
    private final long second;
    private final long millisecond;

    public DateDifference(long millis) {
        day = millis / 86400000L;
        hour = millis / 3600000L % 24;
        minute = millis / 60000L % 60;
        second = millis / 1000L % 60;
        millisecond = millis % 1000;
    }

    public long getDay() {
        return day;
    }

    public long getHour() {
        return hour;
    }

    public long getMinute() {
        return minute;
    }

    public long getSecond() {
        return second;
    }

    public long getMillisecond() {
        return millisecond;
    }
}
