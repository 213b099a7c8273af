package com.belvenix.contract;

import com.belvenix.presenter.PresenterView;

/**
 * The server's flags (need mobile binding, initial password, need captcha) arrive as Strings, with
 * "1" meaning yes.
 */
public interface LoginView extends PresenterView<LoginPresenter> {
    void openMobileBinding(String needMobileBinding);

    void setLoginEnabled(boolean enabled);

    void setCaptchaImageEnabled(boolean enabled);

    void onLoggedIn(String initPassword, String token ,String uid);

    void switchToVoiceCode();

    void startCodeCountdown();

    void showCaptchaImage(String url, String key);

    void setVerifyToken(String token);

    void showCaptchaIfNeeded(String needCaptcha);


}
