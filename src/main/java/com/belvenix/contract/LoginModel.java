package com.belvenix.contract;

import android.app.Activity;

/**
 * Both logins take the Activity and the LoginView to report to.
 */
public interface LoginModel {
    void loginByAccount(Activity activity, String openid, LoginView view);

    void loginByCode(Activity activity, String phone, String code, String channelId, LoginView view);
}
