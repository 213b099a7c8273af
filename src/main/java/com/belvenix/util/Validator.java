package com.belvenix.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Validator {
    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("1[3-9]\\d{9}");

    /**
     * null or "" counts as empty; callers trim first where spaces should count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isPhoneNumber(String str) {
        return str != null && PHONE_NUMBER.matcher(str).matches();
    }
}
