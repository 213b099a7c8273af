/*
 * Connects a second program-list screen to ProgramList2Api. The presenter from fetchData forwards
 * a day string and a long date with the stored context and the view, and attaching a view loads
 * nothing.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.ProgramList2Presenter;
import com.belvenix.contract.ProgramList2View;
import com.belvenix.api2.ProgramList2Api;

public class ProgramList2PresenterImpl extends BasePresenter {
	private Context context;
	private ProgramList2Api helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((ProgramList2View)view);
	}

	public ProgramList2PresenterImpl(ProgramList2View view, Context context) {
		super(view);
		this.context = context;
		helper = new ProgramList2Api();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((ProgramList2View)view);
	}

	protected void handleResult(ProgramList2View callback) {
	}

	protected ProgramList2Presenter createCallback(final ProgramList2View callback) {
		return new ProgramList2Presenter() {
			@Override
			public void requestProgramList2(String day, long date) {
				// Day and date pass through unchanged, so their format and any agreement between
				// them are left to the caller and ProgramList2Api.
				helper.loadProgramList2(context, day, date, callback);
			}
		};
	}
}
