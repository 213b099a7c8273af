/*
 * Declares loading a profile by vodId string and saving profile data.
 */
package com.belvenix.contract;

import com.belvenix.entity.MyProfileResponse;

public interface MyProfilePresenter {
    void loadMyProfile(String vodId);

    void saveMyProfile(MyProfileResponse.MyProfileData profileData);
}
