package com.belvenix.contract;

public interface VodListPresenter {
    void requestVodList(String channelId);

    /**
     * The filtered variant passes page and more as Strings.
     */
    void requestVodListFiltered(String channelId, String content, String activity, String page, String more);

    void requestVodListMore(String channelId);
}
