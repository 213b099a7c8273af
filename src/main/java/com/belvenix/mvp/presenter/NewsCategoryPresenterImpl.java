/*
 * Loads news categories for a view through NewsCategoryApi in two ways. Attaching the view calls
 * loadNewsCategories at once, and requestNewsCategories on the presenter from fetchData calls
 * fetchNewsCategories with a true flag. Both pass the stored activity and the view as callback.
 */
package com.belvenix.mvp.presenter;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.NewsCategoryPresenter;
import com.belvenix.contract.NewsCategoryView;
import com.belvenix.api2.NewsCategoryApi;

public class NewsCategoryPresenterImpl extends BasePresenter {
	private Activity activity;
	NewsCategoryApi helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((NewsCategoryView)view);
	}

	public NewsCategoryPresenterImpl(Activity activity, NewsCategoryView view) {
		super(view);
		this.activity = activity;
		helper = new NewsCategoryApi();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((NewsCategoryView)view);
	}

	protected void handleResult(NewsCategoryView callback) {
		helper.loadNewsCategories(activity, callback);
	}

	protected NewsCategoryPresenter createCallback(final NewsCategoryView callback) {
		return new NewsCategoryPresenter() {
			@Override
			public void requestNewsCategories() {
				// Only this path passes the boolean argument, and it is fixed at true.
				helper.fetchNewsCategories(activity, true, callback);
			}
		};
	}
}
