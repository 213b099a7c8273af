/*
 * Connects a join screen to JoinInfoRequest. The presenter from fetchData has a single
 * requestJoin, which calls getJoinInfo with the stored activity and the view, and attaching the
 * view starts nothing.
 */
package com.belvenix.mvp.presenter;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.JoinPresenter;
import com.belvenix.contract.JoinView;
import com.belvenix.api2.JoinInfoRequest;

public class JoinPresenterImpl extends BasePresenter {
	private Activity activity;
	private JoinInfoRequest helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((JoinView)view);
	}

	public JoinPresenterImpl(Activity activity, JoinView view) {
		super(view);
		this.activity = activity;
		helper = new JoinInfoRequest();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((JoinView)view);
	}

	/**
	 * Empty, so join info loads only when requestJoin is called.
	 */
	protected void handleResult(JoinView callback) {
	}

	protected JoinPresenter createCallback(final JoinView callback) {
		return new JoinPresenter() {
			@Override
			public void requestJoin() {
				helper.getJoinInfo(activity, callback);
			}
		};
	}
}
