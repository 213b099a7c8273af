/*
 * Presenter that hands its view a WheelPrizeStandardPresenter. Its one call takes no page and has
 * WheelPrizeStandardRequest fetch with the stored Context and report to that view. Attaching
 * starts no request, because handleRequest is empty.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.api2.WheelPrizeStandardRequest;
import com.belvenix.contract.WheelPrizeStandardPresenter;
import com.belvenix.contract.WheelPrizeStandardView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public class WheelPrizeStandardPresenterImpl extends BasePresenter {
	private WheelPrizeStandardRequest repository;
	private Context context;
	@Override
	protected void onViewAttached(PresenterView view) {
        handleRequest((WheelPrizeStandardView) view);
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((WheelPrizeStandardView) view);
	}

	public WheelPrizeStandardPresenterImpl(WheelPrizeStandardView v, Context c) {
		super(v);
		context = c;
		// There is one request object per presenter, and every contract from createCallback shares
		// it along with the Context given here.
		repository = new WheelPrizeStandardRequest();
	}

	protected WheelPrizeStandardPresenter createCallback(final WheelPrizeStandardView view) {
		return new WheelPrizeStandardPresenter() {

			@Override
			public void requestWheelPrizeStandard() {
				repository.getMyWheelPrizeStandard(context, view);
			}
			
		};
	}

	protected void handleRequest(WheelPrizeStandardView v) {
	}
}
