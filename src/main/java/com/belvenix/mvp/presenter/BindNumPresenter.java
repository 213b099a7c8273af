package com.belvenix.mvp.presenter;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.BindPhonePresenter;
import com.belvenix.contract.BindPhoneView;
import com.belvenix.api2.PhoneBindHelper;

/**
 * Every call here goes through PhoneBindHelper; nothing is requested on attach.
 */
public class BindNumPresenter extends BasePresenter {
	private Activity activity;
	PhoneBindHelper helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		handleResult((BindPhoneView)view);
	}

	public BindNumPresenter(Activity activity, BindPhoneView view) {
		super(view);
		this.activity = activity;
		helper = new PhoneBindHelper();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((BindPhoneView)view);
	}

	protected void handleResult(BindPhoneView callback) {
	}

	protected BindPhonePresenter createCallback(final BindPhoneView callback) {
		return new BindPhonePresenter() {
			@Override
			public void bindPhone(String bindToken, String mobile, String password, String needPassword, String shareCode) {
				// Binds the mobile to the third-party account behind bindToken, using the password
				// and share code given.
				helper.bindPhoneToThirdParty(activity, bindToken, mobile, password, needPassword, shareCode, callback);
			}

			@Override
			public void sendSmsCode(String phone) {
				// sendSmsCode sends an SMS code, and sendVoiceCode sends a voice code to
				// the same phone.
				helper.sendSmsCode(activity, phone, callback);
			}

			@Override
			public void sendVoiceCode(String phone) {
				helper.sendVoiceCode(activity, phone, callback);
			}
		};
	}
}
