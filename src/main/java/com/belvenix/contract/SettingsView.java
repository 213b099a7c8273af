/*
 * Receives a user, a setting text and an int switch status, and gets a save outcome split across
 * three callbacks: an int code, a message and a success boolean.
 */
package com.belvenix.contract;

import com.belvenix.entity.UserResponse;
import com.belvenix.presenter.PresenterView;

public interface SettingsView extends PresenterView<SettingsPresenter> {

    void showSettingUser(UserResponse.User user);

    void showSettingText(String settingText);

    void showSettingSwitch(int status);

    void showSaveResultCode(int code);

    void showSaveMessage(String message);

    void showSaveSuccess(boolean success);
}
