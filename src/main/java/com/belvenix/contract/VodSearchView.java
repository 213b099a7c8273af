/*
 * Receives search results as a VodSearchData list, an empty signal, and separate show-progress and
 * hide-progress callbacks.
 */
package com.belvenix.contract;

import com.belvenix.entity.VodSearchResponse;
import com.belvenix.presenter.PresenterView;

import java.util.List;

public interface VodSearchView extends PresenterView<VodSearchPresenter> {
    void showVodSearchResults(List<VodSearchResponse.DataBean.VodSearchData> results);

    void showVodSearchEmpty();

    void hideVodSearchProgress();

    void showVodSearchProgress();
}
