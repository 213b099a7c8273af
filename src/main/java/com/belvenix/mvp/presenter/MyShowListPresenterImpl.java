/*
 * Presenter that hands its view a MyShowListPresenter whose one call forwards the page, type and
 * id, together with the stored Context and that view, to a MyShowListRequest. Nothing is requested
 * on attach, because handleRequest is empty.
 */
package com.belvenix.mvp.presenter;

import android.content.Context;

import com.belvenix.api2.MyShowListRequest;
import com.belvenix.contract.MyShowListPresenter;
import com.belvenix.contract.MyShowListView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;

public class MyShowListPresenterImpl extends BasePresenter {
	private MyShowListRequest repository;
	private Context context;
	@Override
	protected void onViewAttached(PresenterView view) {
        handleRequest((MyShowListView) view);
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((MyShowListView) view);
	}

	public MyShowListPresenterImpl(MyShowListView v, Context c) {
		super(v);
		context = c;
		// The request object is created once, and every contract built by createCallback shares
		// it.
		repository = new MyShowListRequest();
	}

	protected MyShowListPresenter createCallback(final MyShowListView view) {
		return new MyShowListPresenter() {

			@Override
			public void requestMyShowList(int pageId, int type, String id) {
				repository.getMyShowList(context, pageId, type, id, view);
			}

		};
	}

	protected void handleRequest(MyShowListView v) {
	}
}
