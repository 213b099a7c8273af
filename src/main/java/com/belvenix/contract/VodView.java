/*
 * Receives request start and failure signals, a VodResponse, or an empty signal.
 */
package com.belvenix.contract;

import com.belvenix.entity.VodResponse;
import com.belvenix.presenter.PresenterView;

public interface VodView extends PresenterView<VodPresenter> {

    void requestStart();

    void requestFailure();

    void showVod(VodResponse response);

    void showVodEmpty();
}
