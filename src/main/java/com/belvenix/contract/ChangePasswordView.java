package com.belvenix.contract;

import com.belvenix.presenter.PresenterView;

public interface ChangePasswordView extends PresenterView<ChangePasswordPresenter> {
    /**
     * The result code arrives as a String alongside the message.
     */
    void showChangePasswordResult(String code, String msg);

    void showChangePasswordState(boolean changed);

    void showChangePasswordProgress(boolean enable);
}
