/*
 * Opens the share sheet ShareDialogFragment under the fragment tag "share", either for a plain
 * link or with a favorite entry, and shares the app's download page under the app's name.
 */
package com.belvenix.util;

import android.support.v4.app.FragmentActivity;

import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.ShareDialogFragment;

/**
 * 弹出分享面板 ShareDialogFragment
 */
public class ShareDialogHelper {
    /**
     * The app's download page, the same link the share page's QR code holds.
     */
    private static final String APP_DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.belvenix.weinan";

    /**
     * 分享链接（无收藏项）
     */
    public static void showShareDialog(FragmentActivity activity, String url, String imageUrl, String title, String content) {
        // show commits a fragment transaction, which throws IllegalStateException once the
        // activity has saved its state.
        ShareDialogFragment.newInstance(url, imageUrl, title, content)
                .show(activity.getSupportFragmentManager(), "share");
    }

    /**
     * 分享链接，并带收藏项：gid、catId 为收藏的内容，type 随收藏请求发送
     */
    public static void showShareDialogStyled(FragmentActivity activity, String url, String imageUrl, String title, String content,
                                             String gid, String catId, int type) {
        ShareDialogFragment.newInstance(url, imageUrl, title, content, gid, catId, type)
                .show(activity.getSupportFragmentManager(), "share");
    }

    /**
     * 分享应用下载地址；没有图片地址，分享面板使用本地 logo。
     */
    public static void showAppDownloadDialog(FragmentActivity activity) {
        String appName = activity.getString(R.string.app_name);
        // The title and the text both come from the app_name string, so renaming the app changes
        // what is shared.
        showShareDialog(activity, APP_DOWNLOAD_URL, null, appName, "下载" + appName + "客户端");
    }
}
