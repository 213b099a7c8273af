package com.belvenix.contract;

/**
 * Pairs requestVod with cancelVodRequest.
 */
public interface VodPresenter {
    void requestVod();

    void cancelVodRequest();
}
