package com.belvenix.contract;

import com.belvenix.presenter.PresenterView;

public interface VodListView extends PresenterView<VodListPresenter> {
    void showVodListState(boolean enable);

    void showVodListEmpty();

    void showVodListError();

    /**
     * loadVodList sits on the view and takes a channel id and a kind.
     */
    void loadVodList(String channelId, String kind);
}
