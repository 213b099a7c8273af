/*
 * Receives wheel info and spin result responses, plus error and empty signals, bound to
 * WheelPresenter through PresenterView.
 */
package com.belvenix.contract;

import com.belvenix.entity.WheelInfoResponse;
import com.belvenix.entity.WheelResultResponse;
import com.belvenix.presenter.PresenterView;

public interface WheelView2 extends PresenterView<WheelPresenter> {

    void showWheelInfo(WheelInfoResponse response);

    void showWheelResult(WheelResultResponse response);

    void showWheelError();

    void showWheelEmpty();


}
