/*
 * Handles publishing a show. When a view is attached, handleRequest shows whatever getCachedMyShow
 * returns for the constructor's context. The callback from fetchData uploads a new item with
 * uploadMyShow, passing the type string and the MyShowItem through unchanged. Upload results go to
 * the view captured in createCallback, not to one looked up later.
 */
package com.belvenix.presenter2;

import android.content.Context;

import com.belvenix.api2.MyShowUploadRequest;
import com.belvenix.contract.MyShowPublishPresenter;
import com.belvenix.contract.MyShowPublishView;
import com.belvenix.entity.MyShowItem;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public class MyShowPublishPresenterImpl extends BasePresenter {
	private MyShowUploadRequest repository;
	private Context context;
	@Override
	protected void onViewAttached(PresenterView view) {
        handleRequest((MyShowPublishView) view);
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((MyShowPublishView) view);
	}

	public MyShowPublishPresenterImpl(MyShowPublishView v, Context c) {
		super(v);
		context = c;
		repository = new MyShowUploadRequest();
	}

	protected void handleRequest(MyShowPublishView v) {
		v.showPublishResult(repository.getCachedMyShow(context));
	}

	protected MyShowPublishPresenter createCallback(final MyShowPublishView view) {
		return new MyShowPublishPresenter() {

			@Override
			public void publishMyShow(String type, MyShowItem data) {
				repository.uploadMyShow(context, type, data, view);
			}

			
		};
	}
}
