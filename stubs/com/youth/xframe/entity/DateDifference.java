// Stand-in for XFrame's DateDifference (not served by any registry): the type XDateUtils.getTwoDataDifference returns; the app reads none of its parts.
package com.youth.xframe.entity;

public class DateDifference {
}
