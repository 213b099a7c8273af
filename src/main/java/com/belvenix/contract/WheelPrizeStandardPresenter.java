/*
 * Declares one no-argument request for standard wheel prizes, without paging.
 */
package com.belvenix.contract;

public interface WheelPrizeStandardPresenter {
    void requestWheelPrizeStandard();
}
