/*
 * Receives a JoinResponse, or separate empty and error signals, for JoinPresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.JoinResponse;
import com.belvenix.presenter.PresenterView;

public interface JoinView extends PresenterView<JoinPresenter> {
    void showJoinEmpty();
    void showJoinResult(JoinResponse response);

    void showJoinError();
}
