/*
 * Declares live video and live ad requests, both keyed by channel id.
 */
package com.belvenix.contract;

public interface LiveVideoPresenter {
    void requestLiveVideo(String channelId);

    void requestLiveAd(String channelId);
}
