/*
 * Presenter for the wheel prize list that gives its view a WheelPrizePresenter. Each
 * requestWheelPrizes call forwards the page, the stored Context and that view to
 * WheelPrizeRequest.getMyWheelPrize. Nothing loads on attach, because handleRequest is empty.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.api2.WheelPrizeRequest;
import com.belvenix.contract.WheelPrizePresenter;
import com.belvenix.contract.WheelPrizeView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public class WheelPrizePresenterImpl extends BasePresenter {
	private WheelPrizeRequest repository;
	private Context context;
	@Override
	protected void onViewAttached(PresenterView view) {
        handleRequest((WheelPrizeView) view);
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((WheelPrizeView) view);
	}

	public WheelPrizePresenterImpl(WheelPrizeView v, Context c) {
		super(v);
		context = c;
		repository = new WheelPrizeRequest();
	}

	protected WheelPrizePresenter createCallback(final WheelPrizeView view) {
		return new WheelPrizePresenter() { 

			@Override
			public void requestWheelPrizes(int pageId) {
				// The view captured by createCallback is the one passed on, so each contract
				// reports to the view it was built for.
				repository.getMyWheelPrize(context, pageId, view);
			}

		};
	}

	protected void handleRequest(WheelPrizeView v) {
	}
}
