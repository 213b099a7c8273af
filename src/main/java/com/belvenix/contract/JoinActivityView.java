/*
 * Receives the join activity list and a single activity's detail, plus separate empty and error
 * signals, bound to JoinActivityPresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.JoinActivityResponse;
import com.belvenix.entity.JoinDetailResponse;
import com.belvenix.presenter.PresenterView;

public interface JoinActivityView extends PresenterView<JoinActivityPresenter> {

    void showJoinActivities(JoinActivityResponse response);

    void showJoinDetail(JoinDetailResponse response);

    void showJoinActivityEmpty();

    void showJoinActivityError();
}
