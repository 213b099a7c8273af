/*
 * Receives notices or separate empty and error signals, and reports a friend accept or refuse by
 * the int list position; bound to NoticeModel.
 */
package com.belvenix.contract;

import com.belvenix.entity.MyNoticeResponse;
import com.belvenix.presenter.PresenterView;

import java.util.List;

public interface NoticeView extends PresenterView<NoticeModel> {
    void showNotices(List<MyNoticeResponse.Notice> datas);

    void showNoticeEmpty();

    void showNoticeError();

    void showFriendAccepted(int position);

    void showFriendRefused(int position);
}
