/*
 * Wraps Log.i behind a process-wide switch; after setEnabled(false) both methods drop messages,
 * and logInfo always uses the default tag.
 */
package com.belvenix.util;

import android.util.Log;

public class DebugLog {
    private static boolean enabled = true;
    private static String defaultTag = "AFramework";

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static void logInfo(String msg) {
        logInfoTagged(defaultTag, msg);
    }

    public static void logInfoTagged(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
