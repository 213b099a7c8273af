/*
 * Static helpers that read process, package, cache and session details. The version lookups fall
 * back to 0 or "" when the package info cannot be found. The cache size adds up Glide's default
 * disk-cache directory recursively and prints it with two decimals. The session id comes from the
 * user SessionStore saved.
 */
package com.belvenix.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.belvenix.entity.UserResponse;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 应用信息：进程名、版本、缓存大小、会话
 */
public class AppUtil {

    /**
     * pid 对应的进程名，找不到时为null
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // Returns null when the list is null or no entry has this pid.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Glide磁盘缓存的大小，例如 "0.00KB"、"1.25MB"
     */
    public static String getDiskCacheSize(Context context) {
        File dir = new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        // For example, 1,310,720 bytes is 1280 KB, which is not below 1024, so the MB branch
        // prints "1.25MB".
        double kb = getSize(dir) / 1024d;
        if (kb < 1024) {
            // Locale.CHINA keeps "." as the decimal point whatever the device locale is.
            return String.format(Locale.CHINA, "%.2fKB", kb);
        } else if (kb < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", kb / 1024);
        }
        return String.format(Locale.CHINA, "%.2fGB", kb / (1024 * 1024));
    }

    private static long getSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file and for a missing or unreadable directory. A
            // missing directory counts as 0 bytes.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : files) {
            size += getSize(child);
        }
        return size;
    }

    /**
     * 已保存用户的uid，没有登录时为null
     */
    public static String getSessionId(Context context) {
        UserResponse.User user = SessionStore.loadUser(context);
        // The numeric uid is turned into decimal text.
        return user == null ? null : String.valueOf(user.uid);
    }
}
