package com.belvenix.contract;

public interface VodDetailPresenter {
    void requestVodAd(String programId);

    /**
     * Detail takes the category id and the video id.
     */
    void requestVodDetail(String catId, String vodId);

    void likeVod(String vodId);
}
