/*
 * Receives a MyWheelPrizeResponseStandard, or separate empty and error signals; unlike
 * WheelPrizeView it has no progress callback.
 */
package com.belvenix.contract;

import com.belvenix.entity.MyWheelPrizeResponseStandard;
import com.belvenix.presenter.PresenterView;

public interface WheelPrizeStandardView extends PresenterView<WheelPrizeStandardPresenter> {

    void showStandardPrizes(MyWheelPrizeResponseStandard response);

    void showStandardPrizeEmpty();

    void showStandardPrizeError();
}
