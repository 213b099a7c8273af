package com.belvenix.contract;

import com.belvenix.presenter.PresenterView;

/**
 * Errors and messages are separate String callbacks; status is an int.
 */
public interface AccountView extends PresenterView<AccountPresenter> {

    void showAccountError(String error);

    void showAccountMessage(String message);

    void showAccountStatus(int status);
}
