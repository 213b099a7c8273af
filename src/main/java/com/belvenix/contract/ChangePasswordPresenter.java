package com.belvenix.contract;

public interface ChangePasswordPresenter {

    void resetPassword();

    /**
     * Takes the old password, the new one and the new one repeated.
     */
    void changePassword(String old_password, String new_password, String again_password);
}
