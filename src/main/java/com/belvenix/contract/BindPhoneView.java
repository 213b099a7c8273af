package com.belvenix.contract;

import com.belvenix.presenter.PresenterView;

public interface BindPhoneView extends PresenterView<BindPhonePresenter> {
    void setBindButtonEnabled(boolean enabled);

    void startResendCountdown();

    void switchToVoiceCode();

    /**
     * openSetPassword sits on the view and takes the new login token and the user id.
     */
    void openSetPassword(String token, String uid);
}
