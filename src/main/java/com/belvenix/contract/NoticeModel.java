package com.belvenix.contract;

import android.content.Context;

/**
 * Each call is given a Context and the NoticeView to report to.
 */
public interface NoticeModel {
    void fetchNotices(Context context, int page, NoticeView view);

    /**
     * unreadOnly is passed as a String, not a boolean.
     */
    void fetchNoticesByRange(Context context, String unreadOnly, String startId, int page, NoticeView view);

    void markNoticeRead(Context context, String ids, String operate, int page, NoticeView view);
}
