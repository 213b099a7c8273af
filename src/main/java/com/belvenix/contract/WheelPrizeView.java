/*
 * Receives a MyWheelPrizeResponse for WheelPrizePresenter, whose only request takes an int page
 * number.
 */
package com.belvenix.contract;

import com.belvenix.entity.MyWheelPrizeResponse;
import com.belvenix.presenter.PresenterView;

/**
 * Empty, error and show-progress are separate callbacks.
 */
public interface WheelPrizeView extends PresenterView<WheelPrizePresenter> {

    void showWheelPrizes(MyWheelPrizeResponse response);

    void showWheelPrizeEmpty();

    void showWheelPrizeError();

    void showWheelPrizeProgress();
}
