package com.belvenix.contract;

/**
 * loadUserInfo takes the user id as a String.
 */
public interface SettingsPresenter {
    void signIn();

    void loadUserInfo(String userId);

    void refreshUserInfo();
}
