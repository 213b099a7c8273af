package com.belvenix.contract;

/**
 * Signs the current user in for the day, or fetches a user by id string.
 */
public interface UserInfoPresenter {
    void signIn();

    void fetchUserInfoById(String userId);
}
