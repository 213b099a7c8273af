/*
 * Checks for a video chosen for upload: turning its Uri into a file path, refusing it above 200 MB
 * or when no duration can be read, and saving a thumbnail. Each refusal shows its own toast and
 * returns false. The checks are independent, so callers choose their order, and isNumeric is a
 * separate regex test.
 */
package com.belvenix.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvenix.image.BitmapUtils;
import com.belvenix.weinan.R;

import java.io.File;

/**
 * 上传前的视频文件处理：路径解析、大小与时长检查、缩略图。时长由 MediaUtils 读取。
 */
public class MediaFileUtils {
    /**
     * 200M, the same limit the capture intents ask the camera for.
     */
    private static final long MAX_VIDEO_SIZE = 200 * 1024 * 1024L;

    /**
     * 选择结果的 Uri 转为文件路径；file:// 直接取路径，content:// 查询媒体库的 DATA 列。查不到时返回 null。
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path; any other scheme goes to the content resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result leaves moveToFirst false, which gives null.
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            }
            return null;
        } finally {
            // The cursor is closed in finally, also when getColumnIndexOrThrow throws.
            cursor.close();
        }
    }

    /**
     * 视频不能超过 200M；超过时提示并返回 false。A missing file has length 0 here and is turned
     * down by checkVideoDuration instead.
     */
    public static boolean checkVideoSize(Context context, String path) {
        // The limit is 209,715,200 bytes; a null path skips the check and passes.
        if (path != null && new File(path).length() > MAX_VIDEO_SIZE) {
            ToastUtils.showToastRes(context, R.string.ugc_dialog_message_tips);
            return false;
        }
        return true;
    }

    /**
     * 读不出时长的文件不是可上传的视频：提示并返回 false。
     */
    public static boolean checkVideoDuration(Context context, String path) {
        if (MediaUtils.getDuration(path) <= 0) {
            ToastUtils.showToast(context, "无法读取视频时长");
            return false;
        }
        return true;
    }

    /**
     * 截取视频缩略图保存为 dir/name
     */
    public static void saveVideoThumbnail(String videoPath, String dir, String name) {
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        BitmapUtils.saveBitmap(thumbnail, dir + "/" + name);
    }

    /**
     * 是否为数字（可带负号和小数），如坐标 "108.95"
     */
    public static boolean isNumeric(String text) {
        // "-3" and "108.95" match; "1.", ".5" and "+1" do not.
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }
}
