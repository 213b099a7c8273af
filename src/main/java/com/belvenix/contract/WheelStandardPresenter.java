/*
 * Declares fetching standard wheel info and spinning the standard wheel, both without arguments.
 */
package com.belvenix.contract;

public interface WheelStandardPresenter {
    void requestWheelInfoStandard();

    void spinWheelStandard();
}
