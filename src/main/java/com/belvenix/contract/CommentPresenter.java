package com.belvenix.contract;

public interface CommentPresenter {
    void requestComments();

    void postComment(String content);

    void replyComment(String id, String content, String name);

    /**
     * Reply name, uid and type are all passed as Strings.
     */
    void submitComment(String content, String reply_name, String reply_uid, String reply_type, String reply);


    void deleteComment(String reply);
}
