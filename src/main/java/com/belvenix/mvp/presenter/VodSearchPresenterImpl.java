/*
 * Connects a video-search screen to VodSearchLoader. The presenter from fetchData forwards a
 * keyword and a page with the stored context and the view, and attaching a view starts no search.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.VodSearchPresenter;
import com.belvenix.contract.VodSearchView;
import com.belvenix.api2.VodSearchLoader;

public class VodSearchPresenterImpl extends BasePresenter {
	private Context context;
	private VodSearchLoader helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((VodSearchView)view);
	}

	public VodSearchPresenterImpl(VodSearchView view, Context context) {
		super(view);
		this.context = context;
		helper = new VodSearchLoader();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((VodSearchView)view);
	}

	protected void handleResult(final VodSearchView callback) {
	}

	protected VodSearchPresenter createCallback(final VodSearchView callback) {
		return new VodSearchPresenter() {
			@Override
			public void searchVod(String keyword, int page) {
				// Keyword and page pass through as given; an empty keyword is not filtered here,
				// so each call reaches searchVod.
				helper.searchVod(context, keyword, page, callback);
			}
		};
	}
}
