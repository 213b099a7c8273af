package com.belvenix.contract;

/**
 * Fetches either the current user or a user by id string.
 */
public interface UserInfoPresenter {
    void fetchUserInfo();

    void fetchUserInfoById(String userId);
}
