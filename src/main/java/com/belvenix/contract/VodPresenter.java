package com.belvenix.contract;

/**
 * Pairs requestVod with refreshVod.
 */
public interface VodPresenter {
    void requestVod();

    void refreshVod();
}
