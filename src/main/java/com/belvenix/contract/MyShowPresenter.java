/*
 * Declares a single no-argument MyShow request.
 */
package com.belvenix.contract;

public interface MyShowPresenter {
    void requestMyShow();
}
