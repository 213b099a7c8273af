/*
 * Logs page entry and time on page: onResume stores the activity's class name and the time in
 * static fields, and onPause logs the elapsed time when the same class leaves. The state is
 * global, so only one page is tracked at a time.
 */
package com.belvenix.util;

import android.app.Activity;

/**
 * 页面采集：记录每个页面的进入和停留时长
 */
public class PageTracker {
    private static String currentPage;
    private static long resumeTime;

    public static void onResume(Activity activity) {
        currentPage = activity.getClass().getSimpleName();
        resumeTime = System.currentTimeMillis();
        DebugLog.logInfoTagged("PAGE", "进入 " + currentPage);
    }

    public static void onPause(Activity activity) {
        String page = activity.getClass().getSimpleName();
        // The time is known only for the page that was resumed last.
        if (page.equals(currentPage)) {
            DebugLog.logInfoTagged("PAGE", "离开 " + page + " " + (System.currentTimeMillis() - resumeTime) + "ms");
        }
    }
}
