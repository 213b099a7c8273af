/*
 * Runs a third-party sign-in through ShareSDK. login asks the platform named by setPlatformName
 * for the user's info, with this object as the callback, and each outcome is posted to the main
 * thread for the OnLoginListener. Success hands over the platform name and the result map,
 * followed by STATUS_COMPLETE; failure and cancellation show a toast and report STATUS_ERROR or
 * STATUS_CANCEL. The platform name must be set before login.
 */
package com.belvenix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.themes.classic.login.OnLoginListener;

/**
 * 第三方登录（QQ、微信、微博）：通过 ShareSDK 平台授权并获取用户信息，结果交给 OnLoginListener。
 */
public class ShareLoginHelper implements PlatformActionListener {
    /**
     * loginStatus values: signed in, failed, cancelled by the user.
     */
    public static final int STATUS_COMPLETE = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_CANCEL = 3;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String platformName;
    private OnLoginListener loginListener;

    public ShareLoginHelper(Context context) {
        this.context = context;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * 授权并获取用户信息；结果在主线程回调
     */
    public void login() {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    // ShareSDK reports on its own thread; the listener updates the UI, so each result is posted to
    // the main thread.
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action counts as a sign-in; completions with any other action code
        // are ignored.
        if (action != Platform.ACTION_USER_INFOR) {
            return;
        }
        handler.post(() -> {
            // The listener is read when the posted task runs, so a listener set or cleared in
            // between is the one used; with no listener, the result is dropped.
            if (loginListener != null) {
                loginListener.onLogin(platform.getName(), res);
                // onLogin comes before the status, so the listener already has the user data when
                // it sees STATUS_COMPLETE.
                loginListener.loginStatus(STATUS_COMPLETE);
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        handler.post(() -> {
            ToastUtils.showToast(context, "授权失败");
            if (loginListener != null) {
                loginListener.loginStatus(STATUS_ERROR);
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        handler.post(() -> {
            ToastUtils.showToast(context, "已取消授权");
            if (loginListener != null) {
                loginListener.loginStatus(STATUS_CANCEL);
            }
        });
    }
}
