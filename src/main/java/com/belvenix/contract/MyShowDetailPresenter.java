package com.belvenix.contract;

public interface MyShowDetailPresenter {

    void requestDetail(String myshowId);

    void submitReply(String myshowId , String replyTo, String content, String replyTo_uid);

    void likeMyShow(String myshowId);

    void deleteMyShow(String myshowId);

    /**
     * Here page is a String, while requestReplies and requestComments take an int page.
     */
    void requestLikes(String myshowId , String page);

    void requestReplies(int page  , String content);

    void requestComments(int page, String programId);

}
