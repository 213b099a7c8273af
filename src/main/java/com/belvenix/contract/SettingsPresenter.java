package com.belvenix.contract;

/**
 * saveSettings takes all of the settings as one String.
 */
public interface SettingsPresenter {
    void loadSettings();

    void saveSettings(String settings);

    void logout();
}
