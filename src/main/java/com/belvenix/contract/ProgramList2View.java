/*
 * Receives the whole ProgramList2Response in one callback, for ProgramList2Presenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.ProgramList2Response;
import com.belvenix.presenter.PresenterView;

public interface ProgramList2View extends PresenterView<ProgramList2Presenter> {
    void showProgramList2(ProgramList2Response response);
}
