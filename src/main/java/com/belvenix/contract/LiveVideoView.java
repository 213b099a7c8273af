/*
 * Receives the live video response and an AdResponse for the ad, through separate callbacks.
 */
package com.belvenix.contract;

import com.belvenix.entity.AdResponse;
import com.belvenix.entity.LiveVideoResponse;
import com.belvenix.presenter.PresenterView;

public interface LiveVideoView extends PresenterView<LiveVideoPresenter> {
    void showLiveVideo(LiveVideoResponse response);

    void showLiveAd(AdResponse response);
}
