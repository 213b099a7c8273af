/*
 * Receives upload progress as current and max longs, with a type and a cancel handle, plus result,
 * empty and success-state callbacks.
 */
package com.belvenix.contract;

import com.belvenix.entity.UgcItem;
import com.belvenix.listener.UploadCancelHandle;
import com.belvenix.presenter.PresenterView;

public interface UgcView extends PresenterView<UgcModel> {
    void showUgcResult(UgcItem item);

    void showUgcEmpty();

    void showUgcState(boolean success);

    void uploadUgc(long current, long max, String type, UploadCancelHandle listener);
}
