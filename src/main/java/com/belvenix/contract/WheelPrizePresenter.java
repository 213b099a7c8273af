/*
 * Declares requesting wheel prizes one int page at a time.
 */
package com.belvenix.contract;

public interface WheelPrizePresenter {
    void requestWheelPrizes(int page);
}
