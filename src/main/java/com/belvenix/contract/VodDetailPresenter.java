package com.belvenix.contract;

public interface VodDetailPresenter {
    void requestVodDetail(String programId);

    /**
     * Here page is a String, not an int.
     */
    void requestVodComment(String vodId, String page);

    void likeVod(String vodId);
}
