/*
 * Connects an address screen to AddressApi and asks for the address only while SessionStore
 * reports a logged-in session. A request is sent when the view is attached and again on each
 * requestAddresses call on the object that fetchData returns. Both paths pass the stored activity
 * and the attached view as callback, so results return to the same view.
 */
package com.belvenix.mvp.presenter;

import android.app.Activity;

import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter.PresenterView;
import com.belvenix.contract.AddressPresenter;
import com.belvenix.contract.AddressView;
import com.belvenix.api2.AddressApi;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.util.SessionStore;

public class AddressPresenterImpl extends BasePresenter {
    private Activity activity;
    AddressApi helper;

    @Override
    protected void onViewAttached(PresenterView view) {
        // The cast requires the attached view to be an AddressView; any other PresenterView throws
        // ClassCastException here.
        setAttachListener((AddressView)view);
    }

    public AddressPresenterImpl(Activity activity, AddressView view) {
        super(view);
        this.activity = activity;
        helper = new AddressApi();
    }

    @Override
    protected Object fetchData(PresenterView view) {
        return createCallback((AddressView)view);
    }

    protected void setAttachListener(AddressView callback) {
        // the address is only requested for a logged-in user
        if (SessionStore.isLoggedIn()) {
            helper.requestAddress(activity, callback);
        }
    }

    protected AddressPresenter createCallback(final AddressView callback) {
        return new AddressPresenter() {
            @Override
            public void requestAddresses() {
                // The app tag is logged before the login check, so the line appears even when no
                // request follows.
                DebugLog.logInfo(AppUtils.getAppTag());
                if (SessionStore.isLoggedIn()) {
                    helper.requestAddress(activity, callback);
                }
            }
        };
    }
}
