/*
 * Builds fixed paths under the app's external data folder by appending to
 * StoragePaths.getRootPath(), and asks AppDirs.getDir to create the cache, crop, ugc, thumb and
 * apk folders. It also writes the avatar and launcher logo as image files in the cache folder and
 * can empty a folder tree. Paths are built by plain string concatenation, so the root path has to
 * end with a separator.
 */
package com.belvenix.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.belvenix.image.BitmapUtils;
import com.belvenix.weinan.R;

import java.io.File;

public class CacheDirs {
    /**
     * Read once when the class loads; a later change to the root path is not seen by any method
     * here.
     */
    private static final String storageRoot = StoragePaths.getRootPath();
    private static final String appDir = storageRoot + "Android/data/com.belvenix.weinan";

    public static void createCacheDirs() {
        AppDirs.getDir("Android/data/com.belvenix.weinan/cache");
        AppDirs.getDir("Android/data/com.belvenix.weinan/cache/crop");
        AppDirs.getDir("Android/data/com.belvenix.weinan/cache/ugc");
    }

    public static String getAvatarPath() {
        return storageRoot + "Android/data/com.belvenix.weinan/cache/avator.jpg";
    }

    public static void saveAvatar(String path) {
        // Overwrites the same file that getAvatarPath names, so callers reading that path get the
        // latest saved avatar.
        BitmapUtils.saveBitmap(BitmapUtils.decodeSampledFile(path, 100), storageRoot + "Android/data/com.belvenix.weinan/cache/avator.jpg");
    }

    public static void saveLogo(Context context) {
        String path = storageRoot + "Android/data/com.belvenix.weinan/cache/logo.png";
        File file = new File(path);
        // Written only once: an existing logo file is kept even if the launcher icon has since
        // changed.
        if (file.exists())
            return;
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_launcher);
        // The cast requires the launcher icon to resolve to a BitmapDrawable; any other Drawable
        // type throws ClassCastException here.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        BitmapUtils.saveBitmap(bd.getBitmap(), path);
    }

    public static String getLogoPath() {
        return storageRoot + "Android/data/com.belvenix.weinan/cache/logo.png";
    }

    public static File getCacheDir() {
        return AppDirs.getDir("Android/data/com.belvenix.weinan/cache");
    }

    public static String getUgcDir() {
        // A creation failure is only printed; the path string is returned whether or not the
        // folder exists.
        try {
            AppDirs.getDir("Android/data/com.belvenix.weinan/cache/ugc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storageRoot + "Android/data/com.belvenix.weinan/cache/ugc";
    }

    public static String getThumbDir() {
        try {
            AppDirs.getDir("Android/data/com.belvenix.weinan/cache/thumb");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storageRoot + "Android/data/com.belvenix.weinan/cache/thumb";
    }

    /**
     * Deletes everything under dir depth first, emptying each child folder before deleting it,
     * while dir itself is kept. listFiles gives null for a missing or unreadable folder, which
     * makes that call do nothing.
     */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    clearDirectory(file);

                    try {
                        file.delete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (file.exists()) {
                    clearDirectory(file);

                    try {
                        file.delete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public static File getApkDir() {
        return AppDirs.getDir("Android/data/com.belvenix.weinan/apk");
    }
}
