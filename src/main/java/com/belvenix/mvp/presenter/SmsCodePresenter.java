/*
 * Sends verification-code requests from a CodeView through FindPasswordApi. fetchData wraps the
 * view in a CodeModel whose two methods forward the phone and code, with the activity from
 * construction, and the api reports results to the captured view.
 */
package com.belvenix.mvp.presenter;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.CodeModel;
import com.belvenix.contract.CodeView;
import com.belvenix.api2.FindPasswordApi;

/**
 * Verification-code presenter backed by FindPasswordApi; nothing runs on attach.
 */
public class SmsCodePresenter extends BasePresenter {
	private Activity activity;
	FindPasswordApi helper;

	@Override
	protected void onViewAttached(PresenterView view) {
		// Throws ClassCastException unless the attached view is a CodeView; fetchData casts the
		// same way.
		handleResult((CodeView)view);
	}

	public SmsCodePresenter(Activity activity, CodeView view) {
		super(view);
		this.activity = activity;
		// Assigned after super(view) returns, so the helper is still null while the base
		// constructor runs.
		helper = new FindPasswordApi();
	}

	@Override
	protected Object fetchData(PresenterView view) {
		return createCallback((CodeView)view);
	}

	protected void handleResult(CodeView callback) {
	}

	protected CodeModel createCallback(final CodeView callback) {
		return new CodeModel() {
			@Override
			public void sendCode(String phone, String code) {
				// sendCode reaches loginAfterReset and verifyCode reaches verifyVoiceCode. Both
				// pass phone and code through unchecked.
				helper.loginAfterReset(activity, phone, code, callback);
			}

			@Override
			public void verifyCode(String phone, String code) {
				helper.verifyVoiceCode(activity, phone, code, callback);
			}
		};
	}
}
