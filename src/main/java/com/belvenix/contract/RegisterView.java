package com.belvenix.contract;

import com.belvenix.presenter.PresenterView;

/**
 * Typed on RegisterPresenter, whose calls take this view as a parameter.
 */
public interface RegisterView extends PresenterView<RegisterPresenter> {
    void startCodeCountdown();

    void onRegistered();

    void setRegisterEnabled(boolean enabled);

    void onPhoneAlreadyRegistered();

    void setGetCodeEnabled(boolean enabled);
}
