package com.belvenix.contract;

import com.belvenix.presenter.PresenterView;

/**
 * Typed on LoginModel, whose login calls take this view as a parameter.
 */
public interface LoginView extends PresenterView<LoginModel> {
    void showLoginStart();

    void showLoginFailure();

    void showLoginState(boolean success);

    void showLoginSuccess();

    void showRegisterState(boolean canRegister);
}
