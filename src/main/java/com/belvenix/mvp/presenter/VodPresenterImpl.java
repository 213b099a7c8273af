/*
 * Connects a video-list screen to VodLoader through a presenter with an initial load and a
 * refresh. Each hands the stored context and the view to a different loader method. Nothing loads
 * on attach, because handleResult is empty.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.VodPresenter;
import com.belvenix.contract.VodView;
import com.belvenix.api2.VodLoader;

public class VodPresenterImpl extends BasePresenter {
	private Context context;
	private VodLoader helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((VodView)view);
	}

	public VodPresenterImpl(VodView view, Context context) {
		super(view);
		this.context = context;
		helper = new VodLoader();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((VodView)view);
	}

	/**
	 * Empty, so the first list load happens only when requestVod is called, even after the view is
	 * attached.
	 */
	protected void handleResult(final VodView callback) {
	}

	protected VodPresenter createCallback(final VodView callback) {
		return new VodPresenter() {
			@Override
			public void requestVod() {
				helper.loadVodWithFallback(context, callback);
			}

			@Override
			public void refreshVod() {
				// requestVod goes through loadVodWithFallback, while refreshVod calls
				// fetchVodList with the same callback.
				helper.fetchVodList(context, callback);
			}
		};
	}
}
