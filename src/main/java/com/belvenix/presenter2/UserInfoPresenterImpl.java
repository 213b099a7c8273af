/*
 * Shows a user's info from a UserRequest. Attaching a view loads the signed-in user's record by
 * uid. The callback from fetchData can sign in or fetch any user by id, always with the
 * constructor's Activity and the view captured in createCallback.
 */
package com.belvenix.presenter2;

import android.app.Activity;

import com.belvenix.api2.UserRequest;
import com.belvenix.contract.UserInfoPresenter;
import com.belvenix.contract.UserInfoView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.util.SessionStore;

public class UserInfoPresenterImpl extends BasePresenter {
	
	private UserRequest repository;
    private Activity activity;
    
    @Override
    protected void onViewAttached(PresenterView view) {
        handleRequest((UserInfoView) view);
    }
    
    @Override
    protected Object fetchData(PresenterView view) {
        return createCallback((UserInfoView) view);
    }
    
	public UserInfoPresenterImpl(Activity a, UserInfoView v) {
		super(v);
		activity = a;
		repository = new UserRequest();
	}

	/**
	 * signIn calls UserRequest.signIn. fetchUserInfoById passes the given id unchanged to
	 * getUserInfo.
	 */
	protected UserInfoPresenter createCallback(final UserInfoView view) {
		return new UserInfoPresenter() {

			@Override
			public void signIn() {
				repository.signIn(activity, view);
			}
			@Override
			public void fetchUserInfoById(String userId) {
				repository.getUserInfo(activity, userId, view);
			}
			
		};
	}

	protected void handleRequest(UserInfoView v) {
		// When no session is logged in, nothing is requested, so the view stays as it is until
		// signIn or fetchUserInfoById is used.
		if (SessionStore.isLoggedIn()) {
			String userId = null;
			if (SessionStore.isLoggedIn()) {
				userId = String.valueOf(SessionStore.getUser().uid);
			}
			repository.getUserInfo(activity, userId, v);
		} 
    }

	
}
