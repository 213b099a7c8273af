/*
 * Resolves an app directory path and creates it, along with any missing parents.
 */
package com.belvenix.util;

import java.io.File;

/**
 * 应用目录
 */
public class AppDirs {

    /**
     * 目录不存在时创建。相对路径以存储根目录为起点，绝对路径照用。
     */
    public static File getDir(String path) {
        // For example, "cache/img" resolves under the storage root.
        File dir = path.startsWith("/") ? new File(path) : new File(StoragePaths.getRootPath(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
