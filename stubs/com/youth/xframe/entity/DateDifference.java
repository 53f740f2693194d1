// Stand-in for XFrame's DateDifference (not served by any registry): the span between two dates; the app reads none of its parts.
package com.youth.xframe.entity;

public class DateDifference {

    public DateDifference(long millis) {
    }
}
