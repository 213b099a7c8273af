/*
 * Presenter for the settings screen. On attach it shows the cache size, has CacheManager load it,
 * and shows or hides the account layout by the login state in SessionStore. Its AccountPresenter
 * logs out or clears the cache.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.AccountPresenter;
import com.belvenix.contract.AccountView;
import com.belvenix.api2.CacheManager;
import com.belvenix.util.SessionStore;

public class SettingsPresenter extends BasePresenter {
	Context context;
	CacheManager helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((AccountView)view);
	}

	public SettingsPresenter(Context context, AccountView view) {
		super(view);
		this.context = context;
		helper = new CacheManager();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((AccountView)view);
	}

	protected void handleResult(final AccountView callback) {
		// The size from getCacheSize is shown at once. loadCacheSize is then given the same view,
		// so any value it reports goes to this screen too.
		callback.showCacheSize(helper.getCacheSize(context));
		helper.loadCacheSize(context, callback);
		// account controls are only shown to a logged-in user
		callback.setUserLayoutVisibility(SessionStore.isLoggedIn() ? View.VISIBLE : View.GONE);
	}

	protected AccountPresenter createCallback(final AccountView callback) {
		return new AccountPresenter() {
			@Override
			public void logout() {
				SessionStore.logout(context);
				// The account layout is hidden right after the session ends, without waiting for
				// the view to be attached again.
				callback.setUserLayoutVisibility(View.GONE);
			}

			@Override
			public void clearCache() {
				helper.clearCache(context, callback);
			}
		};
	}
}
