/*
 * Feeds a settings screen from a UserRequest2 and the shared SessionStore login state. Attaching a
 * view loads the signed-in user's info, shows the session id text, refreshes user info, and sets
 * the visibility of a save-result element from the login state. The callback from fetchData lets
 * the screen repeat sign-in, load or refresh on demand.
 */
package com.belvenix.presenter2;

import android.app.Activity;
import android.view.View;

import com.belvenix.api2.UserRequest2;
import com.belvenix.contract.SettingsPresenter;
import com.belvenix.contract.SettingsView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.util.SessionStore;

public class SettingsPresenterImpl extends BasePresenter {
	
	private UserRequest2 repository;
    private Activity activity;
    
    @Override
    protected void onViewAttached(PresenterView view) {
        handleRequest((SettingsView) view);
    }
    
    @Override
    protected Object fetchData(PresenterView view) {
        return createCallback((SettingsView) view);
    }
    
	public SettingsPresenterImpl(Activity a, SettingsView v) {
		super(v);
		activity = a;
		repository = new UserRequest2();
	}

	protected SettingsPresenter createCallback(final SettingsView view) {
		return new SettingsPresenter() {

			@Override
			public void signIn() {
				repository.signIn(activity, view);
			}
			@Override
			public void loadUserInfo(String userId) {
				repository.loadUserInfo(activity, userId, view);
			}
			@Override
			public void refreshUserInfo() {
				repository.refreshUserInfo(activity, view);
			}
			
		};
	}

	protected void handleRequest(SettingsView v) {
		// Only a logged-in session has a user whose uid can be read, so loadUserInfo is skipped
		// otherwise.
		if (SessionStore.isLoggedIn()) {
			String userId = null;
			if (SessionStore.isLoggedIn()) {
				userId = String.valueOf(SessionStore.getUser().uid);
			}
			repository.loadUserInfo(activity, userId, v);
		} 
        // These steps run whether the user is logged in or not. When logged out the code passes
        // View.GONE, and when logged in it passes View.VISIBLE.
        v.showSettingText(repository.getSessionId(activity));
        repository.refreshUserInfo(activity, v);
        v.showSaveResultCode(SessionStore.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

	
}
