/*
 * Receives a SysMSGResponse, or separate empty and error signals, for SysMessagePresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.SysMSGResponse;
import com.belvenix.presenter.PresenterView;

public interface SysMessageView extends PresenterView<SysMessagePresenter> {


    void showSysMessages(SysMSGResponse response);


    void showSysMessageEmpty();


    void showSysMessageError();

}
