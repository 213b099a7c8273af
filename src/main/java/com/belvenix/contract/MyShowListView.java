/*
 * Receives the list response or an error signal, with separate show-loading and hide-loading
 * callbacks.
 */
package com.belvenix.contract;

import com.belvenix.entity.MyShowListResponse;
import com.belvenix.presenter.PresenterView;

public interface MyShowListView extends PresenterView<MyShowListPresenter> {
    void showMyShowList(MyShowListResponse response);

    void showMyShowListError();

    void showListLoading();

    void hideListLoading();
}
