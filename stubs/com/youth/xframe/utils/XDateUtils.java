// Stand-in for XFrame's XDateUtils (not served by any registry): date parsing, formatting and differences.
package com.youth.xframe.utils;

import com.youth.xframe.entity.DateDifference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XDateUtils {

    /** Returns null when the text does not match the pattern. */
    public static Date string2Date(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The span date1 - date2. */
    public static DateDifference getTwoDataDifference(Date date1, Date date2) {
        return new DateDifference(date1.getTime() - date2.getTime());
    }
}
