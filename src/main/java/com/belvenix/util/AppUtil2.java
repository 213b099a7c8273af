/*
 * Thin wrappers. One sends a broadcast by action name, and the others pass the installed-app check
 * and link opening through to AppUtils.
 */
package com.belvenix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 广播、其他应用、打开链接（后两者见AppUtils）
 */
public class AppUtil2 {

    /**
     * 发送应用内广播，例如 BaseActivity 的 "ACTION_FINISH_APP"
     */
    public static void sendBroadcast(Context context, String action) {
        // This goes out as a normal context broadcast, not through LocalBroadcastManager.
        context.sendBroadcast(new Intent(action));
    }

    public static boolean isAppInstalled(Activity activity, String packageName) {
        return AppUtils.isAppInstalled(activity, packageName);
    }

    public static void openBrowser(Activity activity, String url) {
        AppUtils.openUrl(activity, url);
    }
}
