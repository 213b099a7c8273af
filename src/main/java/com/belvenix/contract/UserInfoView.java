/*
 * Receives a user, with follow count and VIP state through separate int and boolean callbacks.
 */
package com.belvenix.contract;

import com.belvenix.entity.UserResponse;
import com.belvenix.presenter.PresenterView;

public interface UserInfoView extends PresenterView<UserInfoPresenter> {
    void showUserInfo(UserResponse.User data);

    void showFollowCount(int followCount);

    void showVipState(boolean vip);
}
