/*
 * Loads the user's notices and answers friend requests found in them. getMyNotices pushes parsed
 * data to the NoticeView. acceptFriend and refuseFriend show a LoadingDialog in onStart and
 * dismiss it in onFinish, report success by list position, and toast any other status or error. No
 * state is kept between calls.
 */
package com.belvenix.api2;

import android.app.Activity;
import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.MyNoticeResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.contract.NoticeView;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;

public class NoticeRequest {

    /**
     * page goes unchanged to loadNoticeDetail. The view gets only response.data, never the
     * wrapper.
     */
    public void getMyNotices(Context context, int page, final NoticeView view) {
        ApiRequests.loadNoticeDetail(context, page, new JsonResponseHandler<MyNoticeResponse>(MyNoticeResponse.class) {
            @Override
            public void onParsed(MyNoticeResponse response) {
                super.onParsed(response);

                // Responses without a status are dropped. A status other than ok still passes data
                // on if data is present, since only data is checked below.
                if (response == null || response.status == null) {
                    return;
                }

                if (response.data != null) {
                    view.showNotices(response.data);
                }
            }

            @Override
            public void logError(String error) {
                super.logError(error);

                // A logged error sets the empty state here, and onFinish below calls
                // showNoticeError.
                view.showNoticeEmpty();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                view.showNoticeError();
            }
        });
    }

    /**
     * context must be an Activity, because onStart and onFinish cast it for LoadingDialog; any
     * other Context throws ClassCastException there. position is handed back unchanged so the view
     * can update that row.
     */
    public void acceptFriend(final Context context, String friendUid, String noticeId, final int position, final NoticeView view) {
        ApiRequests.acceptFriend(context, friendUid, noticeId, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onStart() {
                super.onStart();

                LoadingDialog.getInstance((Activity) context).show();
            }

            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);

                if (response == null || response.status == null) {
                    return;
                }

                // Only a case-sensitive "ok" counts as accepted; any other non-null status toasts
                // the server message instead.
                if ("ok".equals(response.status)) {
                    view.showFriendAccepted(position);
                } else {
                    ToastUtils.showToast(context, response.message);
                }
            }

            @Override
            public void logError(String error) {
                super.logError(error);

                // The raw error string is shown to the user as is.
                ToastUtils.showToast(context, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Closes the dialog opened in onStart.
                LoadingDialog.getInstance((Activity) context).dismiss();
            }
        });
    }

    /**
     * Same contract as acceptFriend: an Activity context is required, and position identifies the
     * row marked refused on success.
     */
    public void refuseFriend(final Context context, String friendUid, String noticeId, final int position, final NoticeView view) {
        ApiRequests.refuseFriend(context, friendUid, noticeId, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onStart() {
                super.onStart();

                LoadingDialog.getInstance((Activity) context).show();
            }

            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);

                if (response == null || response.status == null) {
                    return;
                }

                // As in acceptFriend, a case-sensitive "ok" marks the row refused; otherwise the
                // server message is toasted.
                if ("ok".equals(response.status)) {
                    view.showFriendRefused(position);
                } else {
                    ToastUtils.showToast(context, response.message);
                }
            }

            @Override
            public void logError(String error) {
                super.logError(error);

                ToastUtils.showToast(context, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                LoadingDialog.getInstance((Activity) context).dismiss();
            }
        });
    }
}
