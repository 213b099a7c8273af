/*
 * Connects a program-list screen to ProgramListApi. A key from the presenter built in fetchData is
 * forwarded with the stored context and the view as callback, and attaching starts no load since
 * handleResult is empty.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.ProgramListPresenter;
import com.belvenix.contract.ProgramListView;
import com.belvenix.api2.ProgramListApi;

public class ProgramListPresenterImpl extends BasePresenter {
	private Context context;
	private ProgramListApi helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((ProgramListView)view);
	}

	public ProgramListPresenterImpl(ProgramListView view, Context context) {
		super(view);
		this.context = context;
		helper = new ProgramListApi();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((ProgramListView)view);
	}

	protected void handleResult(ProgramListView callback) {
	}

	protected ProgramListPresenter createCallback(final ProgramListView callback) {
		return new ProgramListPresenter() {
			@Override
			public void requestProgramList(String key) {
				// The key is passed as given; an empty or null key is not checked here.
				helper.loadProgramList(context, key, callback);
			}
		};
	}
}
