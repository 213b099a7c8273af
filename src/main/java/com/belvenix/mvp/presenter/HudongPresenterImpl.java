/*
 * Connects a Hudong screen to HudongRequest through a presenter with two entry points:
 * requestHudong calls loadHudong and requestHudongRefresh calls fetchHudong. Both pass the stored
 * activity and the view as callback. Attaching a view starts no request.
 */
package com.belvenix.mvp.presenter;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.HudongPresenter;
import com.belvenix.contract.HudongView;
import com.belvenix.api2.HudongRequest;
import com.belvenix.util.DebugLog;

public class HudongPresenterImpl extends BasePresenter {
	private Activity activity;
	private HudongRequest helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((HudongView)view);
	}

	public HudongPresenterImpl(Activity activity, HudongView view) {
		super(view);
		this.activity = activity;
		helper = new HudongRequest();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((HudongView)view);
	}

	protected void handleResult(HudongView callback) {
	}

	protected HudongPresenter createCallback(final HudongView callback) {
		return new HudongPresenter() {
			@Override
			public void requestHudong() {
                // A debug line is written each time a normal load starts; the refresh path logs
                // nothing.
                DebugLog.logInfo("开始获取数据");
				helper.loadHudong(activity, callback);
			}

			@Override
			public void requestHudongRefresh() {
				helper.fetchHudong(activity, callback);
			}
		};
	}
}
