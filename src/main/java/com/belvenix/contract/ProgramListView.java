/*
 * Receives the whole ProgramListResponse in one callback, for ProgramListPresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.ProgramListResponse;
import com.belvenix.presenter.PresenterView;

public interface ProgramListView extends PresenterView<ProgramListPresenter> {
    void showProgramList(ProgramListResponse response);
}
