/*
 * Date helpers on millisecond times that use the device's default time zone through Calendar and
 * SimpleDateFormat: the start of a day, the weekday name, and month-day, hour-minute or
 * custom-pattern text.
 */
package com.belvenix.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，时间都是毫秒
 */
public class DateUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1; Sunday is 1 in Calendar, so index 0 is Sunday.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 当天0点，例如 2018-03-15 14:20 得到 2018-03-15 00:00
     */
    public static long getDayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Each field below the day is cleared; leaving one out, such as MILLISECOND, would let two
        // times on the same day compare unequal.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 今天0点
     */
    public static long getToday() {
        return getDayStart(currentMillis());
    }

    /**
     * 星期，例如 "周四"
     */
    public static CharSequence formatWeekday(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 月日，例如 "03-15"
     */
    public static CharSequence formatDate(long millis) {
        // A new formatter is made on each call, so no SimpleDateFormat, which keeps mutable state,
        // is shared between threads.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 时分，例如 "08:30"
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 毫秒数的文本按pattern格式化，文本不是数字时抛出NumberFormatException
     */
    public static String formatTimestamp(String millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }
}
