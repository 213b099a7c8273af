/*
 * Receives live data as four lists (recommend, VR, radio and TV), each typed to its own
 * LiveDataResponse.LiveData class and delivered by its own callback, plus an empty signal.
 */
package com.belvenix.contract;

import com.belvenix.entity.LiveDataResponse;
import com.belvenix.presenter.PresenterView;

import java.util.List;

public interface LiveDataView extends PresenterView<LiveDataPresenter> {
    void showRecommendData(List<LiveDataResponse.LiveData.RecomData> datas);

    void showVRData(List<LiveDataResponse.LiveData.VRData> datas);

    void showRadioData(List<LiveDataResponse.LiveData.RadioData> datas);

    void showTvData(List<LiveDataResponse.LiveData.TvData> datas);

    void showLiveDataEmpty();
}
