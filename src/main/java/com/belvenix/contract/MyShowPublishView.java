/*
 * Receives upload progress as current and max longs, with a type and a cancel handle, plus start,
 * result and success-state callbacks.
 */
package com.belvenix.contract;

import com.belvenix.entity.MyShowItem;
import com.belvenix.listener.UploadCancelHandle;
import com.belvenix.presenter.PresenterView;

public interface MyShowPublishView extends PresenterView<MyShowPublishPresenter> {

    void uploadMyShow(long current, long max, String type, UploadCancelHandle listener);

    void showPublishResult(MyShowItem response);

    void showPublishStart();

    void showPublishState(boolean success);

}
