package com.belvenix.contract;

import com.belvenix.presenter.PresenterView;

/**
 * The cache size and messages are separate String callbacks; status is an int.
 */
public interface AccountView extends PresenterView<AccountPresenter> {

    void showCacheSize(String cacheSize);

    void showAccountMessage(String message);

    void showAccountStatus(int status);
}
