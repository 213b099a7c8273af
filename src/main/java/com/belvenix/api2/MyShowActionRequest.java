/*
 * Wraps the show-detail endpoints of ApiRequests, one method per call. Each method passes a
 * JsonResponseHandler typed to the expected response class and forwards the parsed result to a
 * MyShowDetailView method. No state is held between calls, so the methods can run in any order and
 * each result reaches the view on its own. Only getMyShowDetail filters the response and drives
 * the empty and error states; the others pass on whatever onParsed receives.
 */
package com.belvenix.api2;

import android.content.Context;
import android.util.Log;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.MyShowCommentListResponse;
import com.belvenix.entity.MyShowDetailResponse;
import com.belvenix.entity.MyShowLikeListResponse;
import com.belvenix.entity.MyShowReplyResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.contract.MyShowDetailView;
import com.belvenix.callback.JsonResponseHandler;

/**
 * Actions on a single show: comments, likes, friend request, posting a like, reply, like check
 * and detail.
 */
public class MyShowActionRequest {

    private static final String TAG = "t";

    /**
     * next is handed unchanged to loadMyShowComments. The parsed page goes to showComments with no
     * null or status check, so the view must handle whatever onParsed delivers.
     */
    public void getMyShowComments(Context context, int id, String next, final MyShowDetailView view) {
        ApiRequests.loadMyShowComments(context, id, next, new JsonResponseHandler<MyShowCommentListResponse>(MyShowCommentListResponse.class) {
            @Override
            public void onParsed(MyShowCommentListResponse response) {
                super.onParsed(response);

                view.showComments(response);
            }
        });
    }

    /**
     * Mirrors getMyShowComments for the like list: the same id and next paging pair goes to
     * loadMyShowLikes, and the result goes unchecked to showLikes.
     */
    public void getMyShowLikes(Context context, int id, String next, final MyShowDetailView view) {
        ApiRequests.loadMyShowLikes(context, id, next, new JsonResponseHandler<MyShowLikeListResponse>(MyShowLikeListResponse.class) {
            @Override
            public void onParsed(MyShowLikeListResponse response) {
                super.onParsed(response);

                view.showLikes(response);
            }
        });
    }

    /**
     * The AddFriendResponse is passed to the view whatever its status, so the view decides what
     * success means.
     */
    public void addFriend(Context context, String friendId, final MyShowDetailView view) {
        ApiRequests.applyFriend(context, friendId, new JsonResponseHandler<AddFriendResponse>(AddFriendResponse.class) {
            @Override
            public void onParsed(AddFriendResponse response) {
                super.onParsed(response);

                view.showAddFriendResult(response);
            }
        });
    }

    /**
     * forumId and threadId are forwarded unchanged to ApiRequests.postLike.
     */
    public void postLike(Context context, String forumId, String threadId, final MyShowDetailView view) {
        ApiRequests.postLike(context, forumId, threadId, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);

                view.showPostLikeResult(response);
            }
        });
    }

    /**
     * id, next, commentId and content are forwarded in that order to ApiRequests.replyMyShow, and
     * the parsed MyShowReplyResponse goes to showReplies.
     */
    public void replyMyShow(Context context, String id, String next, String commentId, String content, final MyShowDetailView view) {
        ApiRequests.replyMyShow(context, id, next, commentId, content, new JsonResponseHandler<MyShowReplyResponse>(MyShowReplyResponse.class) {
            @Override
            public void onParsed(MyShowReplyResponse response) {
                super.onParsed(response);

                view.showReplies(response);

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                // Only logs the raw body under the tag t; the view hears from onParsed alone.
                Log.d(TAG, "onSuccess: " + content);
            }


        });
    }

    /**
     * The result goes unchecked to showCheckLikedResult, so the view reads the status itself.
     */
    public void checkLiked(Context context, String id, final MyShowDetailView view) {
        ApiRequests.checkLiked(context, id, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);

                view.showCheckLikedResult(response);
            }
        });
    }

    public void getMyShowDetail(Context context, String url, final MyShowDetailView view) {
        ApiRequests.loadMyShowDetailByUrl(context, url, new JsonResponseHandler<MyShowDetailResponse>(MyShowDetailResponse.class) {
            @Override
            public void onStart() {
                super.onStart();

                // Sets the empty state before the request runs, so detail from an earlier show is
                // not left on screen while this one loads.
                view.showMyShowEmpty();
            }

            @Override
            public void onParsed(MyShowDetailResponse response) {
                super.onParsed(response);

                // Only an exact, case-sensitive "ok" status reaches showMyShowDetail, and only
                // response.data is passed; any other status leaves the empty state from onStart in
                // place.
                if (response != null && "ok".equals(response.status)) {
                    view.showMyShowDetail(response.data);
                }
            }

            @Override
            public void logError(String error) {
                super.logError(error);

                // A logged request error switches the view to its error state.
                view.showMyShowError();
            }
        });
    }
}
