package com.belvenix.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtils {
    /**
     * Text and time of the last throttled toast; the same text is not shown again while it is
     * still on screen.
     */
    private static String lastThrottledText;
    private static long lastThrottledTime;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * For callers that fire repeatedly (e.g. on every scroll callback): the same text is shown
     * once per toast duration.
     *
     * @param isShort true for Toast.LENGTH_SHORT (2 s), false for LENGTH_LONG (3.5 s)
     */
    public static void showToastThrottled(Context context, String msg, boolean isShort) {
        long now = System.currentTimeMillis();
        long duration = isShort ? 2000 : 3500;
        if (msg.equals(lastThrottledText) && now - lastThrottledTime < duration) {
            return;
        }
        lastThrottledText = msg;
        lastThrottledTime = now;
        Toast.makeText(context, msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
