package com.belvenix.contract;

import android.content.Context;

/**
 * Each call is given a Context and the NoticeView to report to.
 */
public interface NoticeModel {
    void fetchNotices(Context context, int page, NoticeView view);

    /**
     * friendUid is the uid of the user asking to be friends, noticeId the notice that carried the
     * request, and position the list row handed back to the view.
     */
    void acceptFriend(Context context, String friendUid, String noticeId, int position, NoticeView view);

    void refuseFriend(Context context, String friendUid, String noticeId, int position, NoticeView view);
}
