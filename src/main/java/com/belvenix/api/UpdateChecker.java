/*
 * Asks the update server about the installed version code. The update dialog appears when the
 * reply sets is_update to 1, or when the reply's latest_version is numerically higher than the
 * installed code. Otherwise a "latest version" toast is shown and the APK cache directory is
 * cleared. Calling dismiss() sets a flag that suppresses the loading dialog and the toast, but not
 * the update dialog.
 */
package com.belvenix.api;

import android.support.v4.app.FragmentActivity;

import com.belvenix.callback.HttpClient;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.UpdateInfoResponse;
import com.belvenix.util.AppUtil;
import com.belvenix.util.CacheDirs;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.UpdateDialog;

public class UpdateChecker {

    private FragmentActivity activity;
    /**
     * Once set by dismiss() it is never reset, and it is read inside the async callbacks.
     */
    private boolean dismissed = false;

    /**
     * Prevents creating an instance without an activity argument.
     */
    private UpdateChecker() {

    }

    public UpdateChecker(FragmentActivity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        this.dismissed = true;
    }

    public void checkUpdate() {
        // With a null activity no request is sent.
        if (activity == null) return;

        final String url = String.format("https://api.newsapp.example/download/getversion?version=%s&os=android",
                AppUtil.getVersionCode(activity));

        HttpClient.get(activity, url, null, new JsonResponseHandler<UpdateInfoResponse>(UpdateInfoResponse.class) {
            @Override
            public void onStart() {
                if (!dismissed) {
                    LoadingDialog.getInstance(activity).show();
                }

            }

            @Override
            public void onFinish() {
                if (!dismissed) {
                    LoadingDialog.getInstance(activity).dismiss();
                }
            }

            @Override
            public void onParsed(final UpdateInfoResponse res) {
                super.onParsed(res);
                // A missing body, a status other than "ok", or missing data ends the check
                // silently.
                if (res == null || !"ok".equals(res.status) || res.data == null)
                    return;

                // is_update == 1 forces the dialog without any version comparison.
                if (res.data.is_update == 1) {
                    showUpdateDialog(res.data);
                } else {

                    // For example, installed 12 with latest "15" gives false and shows the dialog;
                    // latest "12" gives true and shows the toast.
                    if (isLatestVersion(AppUtil.getVersionCode(activity),
                            res.data.latest_version)) {
                        if (!dismissed)
                            ToastUtils.showToast(activity, activity
                                    .getString(R.string.update_current_is_latest));
                        CacheDirs.clearDirectory(CacheDirs.getApkDir());
                        return;
                    }

                    showUpdateDialog(res.data);
                }

            }
        });
    }


    /**
     * 显示更新弹框
     */
    private void showUpdateDialog(UpdateInfoResponse.DataBean data) {
        // The first argument is true only on the is_update path; the dialog shown after a version
        // comparison gets false.
        UpdateDialog.newInstance(data.is_update == 1, data.summary, data.href, data.photo)
                .show(activity.getSupportFragmentManager(), "update");
    }

    public boolean isLatestVersion(int currentVersion, String latestVersion) {
        // A null or empty latest version counts as already latest.
        if (latestVersion == null || latestVersion.length() == 0) {
            return true;
        } else {
            // A non-numeric latestVersion makes parseInt throw NumberFormatException.
            if (currentVersion >= Integer.parseInt(latestVersion))
                return true;
            else {
                return false;
            }

        }
    }
}
