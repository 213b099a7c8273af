/*
 * Connects a system-message screen to MessageApi. The presenter from fetchData forwards a page
 * number with the stored context and the view as callback, and attaching a view starts nothing.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.SysMessagePresenter;
import com.belvenix.contract.SysMessageView;
import com.belvenix.api2.MessageApi;

public class SysMessagePresenterImpl extends BasePresenter {
	private Context context;
	private MessageApi helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((SysMessageView)view);
	}

	public SysMessagePresenterImpl(SysMessageView view, Context context) {
		super(view);
		this.context = context;
		helper = new MessageApi();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((SysMessageView)view);
	}

	protected void handleResult(SysMessageView callback) {
	}

	protected SysMessagePresenter createCallback(final SysMessageView callback) {
		return new SysMessagePresenter() {
			@Override
			public void requestSysMessages(int page) {
				// The page number is passed unchanged, so where numbering starts and its bounds
				// are up to the caller and MessageApi.
				helper.loadSysMessages(context, page, callback);
			}
		};
	}
}
