/*
 * Gives the external storage root with a trailing slash, so callers can append file names
 * directly.
 */
package com.belvenix.util;

import android.os.Environment;

/**
 * 存储根目录
 */
public class StoragePaths {

    /**
     * 外部存储根目录，以"/"结尾
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
