/*
 * Presenter for publishing UGC. On attach it shows whatever UgcUploader.getCachedUgc returns for
 * the activity, and its UgcModel forwards each publish request, with the item and this view, to
 * uploadUgcItems.
 */
package com.belvenix.mvp.presenter;

import android.app.Activity;
import android.content.Context;

import com.belvenix.entity.UgcItem;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.UgcModel;
import com.belvenix.contract.UgcView;
import com.belvenix.api2.UgcUploader;

public class UploadUgcPresenter extends BasePresenter {
	private Activity activity;
	UgcUploader helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((UgcView)view);
	}

	public UploadUgcPresenter(Activity activity, UgcView view) {
		super(view);
		this.activity = activity;
		helper = new UgcUploader();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((UgcView)view);
	}

	protected void handleResult(final UgcView callback) {
		callback.showUgcResult(helper.getCachedUgc(activity));
	}

	protected UgcModel createCallback(final UgcView callback) {
		return new UgcModel() {
			@Override
			public void publishUgc(Context context, UgcItem item) {
				// The upload uses the context passed with each call, not the activity stored at
				// construction.
				helper.uploadUgcItems(context, item, callback);
			}
		};
	}
}
