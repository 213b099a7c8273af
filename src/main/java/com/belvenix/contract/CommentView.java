package com.belvenix.contract;

import com.belvenix.presenter.PresenterView;

/**
 * The total arrives as a String; likes, replies and removals name the comment by a String id.
 */
public interface CommentView extends PresenterView<CommentPresenter> {
    void showCommentTotal(String total);

    void showCommentState(boolean success);

    void showCommentFollow(boolean success);

    void showCommentLikes(String id, String like ,String content);

    void hideCommentLoading();

    void showCommentEmptyState();

    void showCommentReply(String id, String content);

    void showCommentRemoved(String id);

    void showCommentError(String msg);


}
