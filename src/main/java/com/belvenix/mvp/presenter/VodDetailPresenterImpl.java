/*
 * Connects a video-detail screen to VodDetailLoader. fetchData wraps the view in a
 * VodDetailPresenter whose three methods forward an id, plus a type for detail, with the stored
 * context. handleResult is empty, so attaching a view fetches nothing and every load waits for
 * these calls.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.VodDetailPresenter;
import com.belvenix.contract.VodDetailView;
import com.belvenix.api2.VodDetailLoader;

public class VodDetailPresenterImpl extends BasePresenter {
	private Context context;
	private VodDetailLoader helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((VodDetailView)view);
	}

	public VodDetailPresenterImpl(VodDetailView view, Context context) {
		super(view);
		this.context = context;
		helper = new VodDetailLoader();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((VodDetailView)view);
	}

	protected void handleResult(final VodDetailView callback) {
	}

	protected VodDetailPresenter createCallback(final VodDetailView callback) {
		// likeVod, requestVodDetail and requestVodAd reach fetchBaseData, fetchVodDetail and
		// fetchAdData respectively. All of them report through the same callback.
		return new VodDetailPresenter() {
			@Override
			public void likeVod(String id) {
				// The like action goes through fetchBaseData with only the id; no separate like
				// call is made from here.
				helper.fetchBaseData(context, id, callback);
			}

			@Override
			public void requestVodDetail(String id, String type) {
				helper.fetchVodDetail(context, id, type, callback);
			}

			@Override
			public void requestVodAd(String id) {
				helper.fetchAdData(context, id, callback);
			}
		};
	}
}
