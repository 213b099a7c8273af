/*
 * Receives MyShow detail data, post-like and check-liked results, an add-friend result, and like,
 * reply and comment list responses, each through its own callback, plus separate empty and error
 * signals. Its PresenterView type argument is MyShowDetailPresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.MyShowCommentListResponse;
import com.belvenix.entity.MyShowDetailResponse;
import com.belvenix.entity.MyShowLikeListResponse;
import com.belvenix.entity.MyShowReplyResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.presenter.PresenterView;

public interface MyShowDetailView extends PresenterView<MyShowDetailPresenter> {

    /**
     * Takes only the DataBean inside MyShowDetailResponse, not the whole response.
     */
    void showMyShowDetail(MyShowDetailResponse.DataBean data);

    /**
     * Post-like and liked-check results share the BaseResponse type, so only the callback chosen
     * tells them apart.
     */
    void showPostLikeResult(BaseResponse resp);

    void showCheckLikedResult(BaseResponse resp);

    void showAddFriendResult(AddFriendResponse addFriendResponse);

    void showLikes(MyShowLikeListResponse response);

    void showReplies(MyShowReplyResponse response);

    void showComments(MyShowCommentListResponse response);

    void showMyShowEmpty();

    void showMyShowError();

}
