/*
 * Pairs a long time value with a title string.
 */
package com.belvenix.entity;

public class AlarmItem {
    public long time;
    public String title;
}
