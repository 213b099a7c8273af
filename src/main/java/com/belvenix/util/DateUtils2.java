/*
 * Program-schedule helpers: the current year, and the parsing of year-month-day plus hour:minute
 * text into epoch milliseconds in the default time zone.
 */
package com.belvenix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 节目单时间
 */
public class DateUtils2 {

    public static int getYear() {
        return TimeUtils.getCurrentYear();
    }

    /**
     * 文本时间（如 "2018年3月15日08:30"）转毫秒，不能解析时为0
     */
    public static long toMillis(String time) {
        try {
            return new SimpleDateFormat("yyyy年M月d日HH:mm", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
