/*
 * Runs a profile screen on a ProfileRequest, using the Activity given at construction. Attaching a
 * view fetches the current profile through getMyProfile. After that, the callback from fetchData
 * sends edits to updateProfile via saveMyProfile and sends a file path to uploadAvatar via
 * loadMyProfile, with results going to the view captured in createCallback.
 */
package com.belvenix.presenter2;

import android.app.Activity;

import com.belvenix.api2.ProfileRequest;
import com.belvenix.contract.MyProfilePresenter;
import com.belvenix.contract.MyProfileView;
import com.belvenix.entity.MyProfileResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public class MyProfilePresenterImpl extends BasePresenter {
    ProfileRequest repository;
    private Activity activity;
    
    @Override
    protected void onViewAttached(PresenterView view) {
        handleRequest((MyProfileView) view);
    }
    
    @Override
    protected Object fetchData(PresenterView view) {
        return createCallback((MyProfileView) view);
    }
    
	public MyProfilePresenterImpl(Activity a, MyProfileView v) {
		super(v);
		activity = a;
		repository = new ProfileRequest();
	}

	protected void handleRequest(MyProfileView v) {
		repository.getMyProfile(activity, v);
	}

	protected MyProfilePresenter createCallback(final MyProfileView view) {
		return new MyProfilePresenter() {

			@Override
			public void saveMyProfile(MyProfileResponse.MyProfileData data) {
				repository.updateProfile(activity, data, view);
			}

			@Override
			public void loadMyProfile(String path) {
				repository.uploadAvatar(activity, path, view);
			}
			
		};
	}
}
