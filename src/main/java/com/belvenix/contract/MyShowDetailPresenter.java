package com.belvenix.contract;

public interface MyShowDetailPresenter {

    void addFriend(String friendUid);

    void submitReply(String myshowId , String replyTo, String content, String replyTo_uid);

    void checkLiked(String myshowId);

    void loadDetail(String url);

    /**
     * Takes the forum id, then the thread id of the show being liked.
     */
    void postLike(String forumId , String threadId);

    void requestLikeList(int page  , String myshowId);

    void requestComments(int page, String programId);

}
