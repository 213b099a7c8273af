/*
 * Receives profile data from MyProfileResponse, or an error message string, for
 * MyProfilePresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.MyProfileResponse;
import com.belvenix.presenter.PresenterView;

public interface MyProfileView extends PresenterView<MyProfilePresenter> {
    void showMyProfile(MyProfileResponse.MyProfileData profile);

    void showProfileError(String message);
}
