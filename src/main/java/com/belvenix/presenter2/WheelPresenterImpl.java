/*
 * Backs a wheel screen with a WheelRequest. The callback from fetchData calls getWheelInfo through
 * requestWheelInfo and getWheelResult through spinWheel, both with the constructor's context and
 * the view captured in createCallback. handleRequest is empty, so attaching a view loads nothing
 * until one of these is called.
 */
package com.belvenix.presenter2;

import android.content.Context;

import com.belvenix.api2.WheelRequest;
import com.belvenix.contract.WheelPresenter;
import com.belvenix.contract.WheelView2;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public class WheelPresenterImpl extends BasePresenter {
	private WheelRequest repository;
	private Context context;
    
    @Override
    protected void onViewAttached(PresenterView view) {
        handleRequest((WheelView2) view);
    }
    
    @Override
    protected Object fetchData(PresenterView view) {
        return createCallback((WheelView2) view);
    }
    
	public WheelPresenterImpl(WheelView2 v, Context c) {
		super(v);
		context = c;
		repository = new WheelRequest();
	}

	protected WheelPresenter createCallback(final WheelView2 view) {
		return new WheelPresenter() {

			@Override
			public void requestWheelInfo() {
				repository.getWheelInfo(context, view);
			}
			
			@Override
			public void spinWheel() {
				repository.getWheelResult(context, view);
			}

		};
	}

	protected void handleRequest(WheelView2 v) {
	}
}
