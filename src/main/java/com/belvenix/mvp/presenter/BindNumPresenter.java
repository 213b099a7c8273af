package com.belvenix.mvp.presenter;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.VodListPresenter;
import com.belvenix.contract.VodListView;
import com.belvenix.api2.PhoneBindHelper;

/**
 * Every call here goes through PhoneBindHelper; nothing is requested on attach.
 */
public class BindNumPresenter extends BasePresenter {
	private Activity activity;
	PhoneBindHelper helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((VodListView)view);
	}

	public BindNumPresenter(Activity activity, VodListView view) {
		super(view);
		this.activity = activity;
		helper = new PhoneBindHelper();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((VodListView)view);
	}

	protected void handleResult(VodListView callback) {
	}

	protected VodListPresenter createCallback(final VodListView callback) {
		return new VodListPresenter() {
			@Override
			public void requestVodListFiltered(String phone, String code, String openId, String type, String nickname) {
				// Binds the phone to a third-party account identified by openId and type, using
				// the code and nickname given.
				helper.bindPhoneToThirdParty(activity, phone, code, openId, type, nickname, callback);
			}

			@Override
			public void requestVodList(String phone) {
				// requestVodList sends an SMS code, and requestVodListMore sends a voice code to
				// the same phone.
				helper.sendSmsCode(activity, phone, callback);
			}

			@Override
			public void requestVodListMore(String phone) {
				helper.sendVoiceCode(activity, phone, callback);
			}
		};
	}
}
