package com.belvenix.contract;

import android.app.Activity;

/**
 * Both requests take the Activity and the RegisterView to report to.
 */
public interface RegisterPresenter {
    void requestImageCaptcha(Activity activity, String phone, RegisterView view);

    void register(Activity activity, String phone, String code, String inviteCode, RegisterView view);
}
