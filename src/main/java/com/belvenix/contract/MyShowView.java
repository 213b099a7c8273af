/*
 * Receives a MyShowResponse, or separate empty and failure signals, plus hide-progress, for
 * MyShowPresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.MyShowResponse;
import com.belvenix.presenter.PresenterView;

public interface MyShowView extends PresenterView<MyShowPresenter> {
    void showMyShow(MyShowResponse response);

    void showMyShowEmptyState();

    void showMyShowFailure();

    void hideMyShowProgress();
}
