/*
 * Loads the user's shows from a MyShowRequest. Attaching a view calls getMyShow at once, and the
 * callback's requestMyShow issues the same getMyShow call again, both with the context given at
 * construction.
 */
package com.belvenix.presenter2;

import android.content.Context;

import com.belvenix.api2.MyShowRequest;
import com.belvenix.contract.MyShowPresenter;
import com.belvenix.contract.MyShowView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public class MyShowPresenterImpl extends BasePresenter {
	private MyShowRequest repository;
	private Context context;
	@Override
	protected void onViewAttached(PresenterView view) {
        handleRequest((MyShowView) view);
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((MyShowView) view);
	}

	public MyShowPresenterImpl(MyShowView v, Context c) {
		super(v);
		context = c;
		repository = new MyShowRequest();
	}

	protected void handleRequest(MyShowView v) {
		repository.getMyShow(context, v);
	}

	protected MyShowPresenter createCallback(final MyShowView view) {
		return new MyShowPresenter() {

			@Override
			public void requestMyShow() {
				// This is the same request as handleRequest, but it is aimed at the view captured
				// when the callback was created.
				repository.getMyShow(context, view);
			}

		};
	}
}
