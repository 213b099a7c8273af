package com.belvenix.contract;

public interface LoginPresenter {
    void requestCaptcha();

    void sendSmsCode(String phone);

    void thirdPartyLogin(String accessToken, String platformName, String openId);

    /**
     * Captcha, captcha key and share code are all passed as Strings.
     */
    void login(String phone, String password, String captcha, String captchaKey, String shareCode);


    void sendVoiceCode(String phone);
}
