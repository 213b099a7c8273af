/*
 * Receives standard wheel info and the spin result as separate Standard response types, plus error
 * and empty signals; it parallels WheelView2 but is bound to WheelStandardPresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.WheelInfoResponseStandard;
import com.belvenix.entity.WheelResultResponseStandard;
import com.belvenix.presenter.PresenterView;

public interface WheelStandardView extends PresenterView<WheelStandardPresenter> {

    void showStandardWheelInfo(WheelInfoResponseStandard response);

    void showStandardWheelResult(WheelResultResponseStandard response);

    void showStandardWheelError();

    void showStandardWheelEmpty();
}
