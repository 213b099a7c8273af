/*
 * Schedule date helpers: the current year, and whether a year-month-day text falls on today in the
 * default time zone.
 */
package com.belvenix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 节目单日期
 */
public class TimeUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 文本日期（如 "2018年3月15日"）是否是今天，不能解析时为false
     */
    public static boolean isToday(String date) {
        try {
            long millis = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).parse(date).getTime();
            // Both sides are reduced to local midnight, so only the calendar day is compared.
            return DateUtils.getDayStart(millis) == DateUtils.getToday();
        } catch (ParseException e) {
            return false;
        }
    }
}
