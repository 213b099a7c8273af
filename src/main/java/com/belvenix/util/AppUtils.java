/*
 * Static helpers for log prefixes, logging, package checks and opening links. The six public
 * prefix methods all delegate to one private helper that reads the stack trace. This works only
 * because each of them sits exactly one frame above that helper. The logging methods forward to
 * DebugLog or android.util.Log.
 */
package com.belvenix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.belvenix.app.MyApplication;

/**
 * 应用相关的公共方法：日志前缀、其他应用、打开链接
 */
public class AppUtils {

    /**
     * 调用处的"类名.方法名(行号)"，用作日志前缀
     */
    public static String getCallerInfo() {
        return callerInfo();
    }

    public static String getTag() {
        return callerInfo();
    }

    public static String getCallerTag() {
        return callerInfo();
    }

    public static String getLogPrefix() {
        return callerInfo();
    }

    public static String getAppInfo() {
        return callerInfo();
    }

    public static String getAppTag() {
        return callerInfo();
    }

    /**
     * Index 0 is this method, 1 the public method above, 2 its caller.
     */
    private static String callerInfo() {
        StackTraceElement element = new Throwable().getStackTrace()[2];
        String className = element.getClassName();
        // lastIndexOf gives -1 for a class in the default package, so adding 1 keeps the whole
        // name. Nested classes keep their "$" part, as in "Outer$Inner".
        return className.substring(className.lastIndexOf('.') + 1) + "." + element.getMethodName()
                + "(" + element.getLineNumber() + ")";
    }

    public static Context getAppContext() {
        return MyApplication.getInstance();
    }

    public static void log(String tag, String msg) {
        DebugLog.logInfoTagged(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        DebugLog.logInfoTagged(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * 以应用包名为tag记录服务器返回
     */
    public static void logResponse(Context context, String response) {
        DebugLog.logInfoTagged(context.getPackageName(), response);
    }

    public static boolean isAppInstalled(Activity activity, String packageName) {
        try {
            // With flags 0 only existence is checked. NameNotFoundException means the package is
            // not installed.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用浏览器打开链接
     */
    public static void openUrl(Activity activity, String url) {
        // When no app can handle the uri, startActivity throws ActivityNotFoundException, and this
        // method does not catch it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
