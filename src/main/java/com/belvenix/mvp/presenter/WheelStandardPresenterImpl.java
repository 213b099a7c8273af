/*
 * Connects a standard wheel screen to WheelApi with two calls: requestWheelInfoStandard loads
 * wheel info and spinWheelStandard loads a result. Both pass the stored context and the view as
 * callback. Attaching a view starts nothing.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.WheelStandardPresenter;
import com.belvenix.contract.WheelStandardView;
import com.belvenix.api2.WheelApi;

public class WheelStandardPresenterImpl extends BasePresenter {
	private Context context;
	private WheelApi helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((WheelStandardView)view);
	}

	public WheelStandardPresenterImpl(WheelStandardView view, Context context) {
		super(view);
		this.context = context;
		helper = new WheelApi();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((WheelStandardView)view);
	}

	protected void handleResult(WheelStandardView callback) {
	}

	protected WheelStandardPresenter createCallback(final WheelStandardView callback) {
		return new WheelStandardPresenter() {
			@Override
			public void requestWheelInfoStandard() {
				helper.loadWheelInfo(context, callback);
			}

			@Override
			public void spinWheelStandard() {
				// No state here ties a spin to an earlier info load, so the presenter does not
				// require requestWheelInfoStandard to be called first.
				helper.loadWheelResult(context, callback);
			}
		};
	}
}
