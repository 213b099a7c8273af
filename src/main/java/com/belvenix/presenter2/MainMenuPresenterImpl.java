/*
 * Drives a main menu. The constructor creates a MainMenuModel and at once runs its checkUpdate
 * with the Activity. Attaching a view shows the menu items that loadMenuItems returns, and the
 * callback from fetchData has no methods of its own.
 */
package com.belvenix.presenter2;

import android.app.Activity;

import com.belvenix.api2.MainMenuModel;
import com.belvenix.contract.MainMenuPresenter;
import com.belvenix.contract.MainMenuView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public class MainMenuPresenterImpl extends BasePresenter {
	MainMenuModel repository;
    private Activity activity;
    
    @Override
    protected void onViewAttached(PresenterView view) {
        handleRequest((MainMenuView) view);
    }
    
    @Override
    protected Object fetchData(PresenterView view) {
        return createCallback((MainMenuView) view);
    }
    
	public MainMenuPresenterImpl(Activity a, MainMenuView v) {
		super(v);
		activity = a;
		repository = new MainMenuModel();
		repository.checkUpdate(a);
	}

	protected void handleRequest(MainMenuView view) {
		// loadMenuItems returns the items directly, so the view is filled in this same call rather
		// than through a later callback.
		view.showMenuItems(repository.loadMenuItems(activity, view));
    }

    protected MainMenuPresenter createCallback(final MainMenuView view) {
        return new MainMenuPresenter() {

			
        };
    }

	
}
