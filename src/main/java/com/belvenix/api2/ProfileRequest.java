/*
 * Reads and changes the signed-in user's profile and avatar through ApiRequests, and keeps the
 * cached user in SessionStore in step with successful changes. Each method returns silently on a
 * null Activity; the read and avatar paths also require SessionStore.isLoggedIn(). Failures are
 * reported as toasts, and a successful profile update closes the Activity.
 */
package com.belvenix.api2;

import android.app.Activity;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.AvatarResponse;
import com.belvenix.entity.MyProfileResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.contract.MyProfileView;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;

public class ProfileRequest {

    public void getMyProfile(final Activity activity, final MyProfileView view) {
        if (activity == null || !SessionStore.isLoggedIn()) {
            return;
        }

        ApiRequests.loadMyProfile(activity, new JsonResponseHandler<MyProfileResponse>(MyProfileResponse.class) {
            @Override
            public void onParsed(MyProfileResponse profile) {
                super.onParsed(profile);

                // A response without data counts as a failure and gets the same toast as a request
                // error below; status is not checked here.
                if (profile != null && profile.data != null) {
                    view.showMyProfile(profile.data);
                } else {
                    ToastUtils.showToastRes(activity, R.string.profile_get_data_failed);
                }
            }

            @Override
            public void logError(String error) {
                super.logError(error);

                ToastUtils.showToastRes(activity, R.string.profile_get_data_failed);
            }
        });
    }

    /**
     * Only the null checks guard this call; login state is not checked.
     */
    public void updateProfile(final Activity activity, final MyProfileResponse.MyProfileData profile, final MyProfileView view) {
        if (activity == null || profile == null) {
            return;
        }

        ApiRequests.updateProfile(activity, profile, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);

                if (response != null) {
                    ToastUtils.showToast(activity, response.message);

                    // Status is compared ignoring case, so "OK" also counts. Only the nickname is
                    // copied into the session user, and then the Activity finishes, so callers
                    // should expect the screen to close after a successful update.
                    if ("ok".equalsIgnoreCase(response.status)) {
                        SessionStore.getUser().nickname = profile.nickname;
                        activity.finish();
                    }
                }
            }
        });
    }

    public void uploadAvatar(final Activity activity, String avatarFile, final MyProfileView view) {
        if (activity == null || !SessionStore.isLoggedIn()) {
            return;
        }

        ApiRequests.uploadAvatar(activity, avatarFile, new JsonResponseHandler<AvatarResponse>(AvatarResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDialog.getInstance(activity).show();
            }

            @Override
            public void onParsed(AvatarResponse response) {
                super.onParsed(response);

                if (response != null) {
                    // Both an ok status (in any case) and data are needed before the new avatar
                    // URL goes to the view and into the session user. The server message is
                    // toasted for every non-null response.
                    if ("ok".equalsIgnoreCase(response.status) && response.data != null) {
                        view.showProfileError(response.data.avatar);
                        SessionStore.getUser().avator = response.data.avatar;
                    }
                    ToastUtils.showToast(activity, response.message);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.getInstance(activity).dismiss();
            }
        });
    }

}
