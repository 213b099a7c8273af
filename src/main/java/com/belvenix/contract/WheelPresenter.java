/*
 * Declares fetching wheel info and spinning the wheel, both without arguments.
 */
package com.belvenix.contract;

public interface WheelPresenter {
    void requestWheelInfo();

    void spinWheel();
}
