package com.belvenix.contract;

public interface BindPhonePresenter {
    void sendSmsCode(String phone);

    /**
     * needPassword is passed as a String; "1" means a password must be set after binding.
     */
    void bindPhone(String bindToken, String mobile, String password, String needPassword, String shareCode);

    void sendVoiceCode(String phone);
}
