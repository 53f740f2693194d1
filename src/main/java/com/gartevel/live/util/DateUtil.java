/*
 * Date helpers built on Calendar and the XDateUtils library. They give the current year and month
 * as numbers or zero-padded strings, a three-month window ending at the current month, the year
 * and month of a given date, and time differences between strings parsed with a pattern.
 */
package com.gartevel.live.util;

import com.youth.xframe.entity.DateDifference;
import com.youth.xframe.utils.XDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间日期操作工具类
 */
public class DateUtil {

    /**
     * Despite the name, this pattern holds date and time: year-month-day, a space, then 24-hour
     * hours and minutes. The one- and two-string difference methods parse with it.
     */
    public static final String PATTERN_HH_MM = "yyyy-MM-dd HH:mm";

    /**
     * 获取当前年份
     *
     * @return 当前年份
     */
    public static String getCurrentYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "";
    }

    /**
     * 获取当前年份
     *
     * @return 当前年份
     */
    public static int getCurrentYearInt() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    /**
     * 获取当前月份
     *
     * @return 当前月份
     */
    public static String getCurrentMonth() {
        // Calendar.MONTH is 0 for January, hence the +1. Months below 10 gain a leading zero, so 3
        // becomes "03" and 11 stays "11".
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return month < 10 ? "0" + month : month + "";
    }

    /**
     * 获取当前月份
     *
     * @return 当前月份
     */
    public static int getCurrentMonthInt() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 将月份格式化为两位字符串
     *
     * @return 两位月份
     */
    public static String getCurrentMonthStr(int month) {
        // No range check is made: any value under 10 gets a leading zero.
        return month < 10 ? "0" + month : month + "";
    }

    /**
     * 获取最近三个月份（含当前月）
     *
     * @return 月份列表
     */
    public static List<String> getCurrentMonthThree() {
        List<String> month = new ArrayList<>();
        int current = getCurrentMonthInt();
        // 跨年时回绕到上一年的月份
        month.add(getCurrentMonthStr((current + 9) % 12 + 1));
        month.add(getCurrentMonthStr((current + 10) % 12 + 1));
        month.add(getCurrentMonth());
        return month;
    }

    /**
     * 获取日期的年份
     *
     * @return 年份
     */
    public static String getYear(Date date) {
        Calendar c = Calendar.getInstance();
        // date must not be null, since setTime reads its time value.
        c.setTime(date);
        return c.get(Calendar.YEAR) + "";
    }

    /**
     * 获取日期的月份
     *
     * @return 月份
     */
    public static String getMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH) + 1;
        return month < 10 ? "0" + month : month + "";
    }

    /**
     * 获取与当前日期的时间差
     *
     * @param date 结束时间
     * @return 时间差
     */
    public static DateDifference getTwoDataDifference(String date) {
        // The difference runs from the present moment to the parsed end time.
        return XDateUtils.getTwoDataDifference(new Date(), XDateUtils.string2Date(date, PATTERN_HH_MM));
    }

    /**
     * 获取两个日期的时间差
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @return 时间差
     */
    public static DateDifference getTwoDataDifference(String startDate, String endDate) {
        return XDateUtils.getTwoDataDifference(XDateUtils.string2Date(startDate, PATTERN_HH_MM), XDateUtils.string2Date(endDate, PATTERN_HH_MM));
    }

    /**
     * 获取两个日期的时间差
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param pattern   日期格式
     * @return 时间差
     */
    public static DateDifference getTwoDataDifference(String startDate, String endDate, String pattern) {
        return XDateUtils.getTwoDataDifference(XDateUtils.string2Date(startDate, pattern), XDateUtils.string2Date(endDate, pattern));
    }
}
