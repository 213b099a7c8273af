/*
 * Declares a program list request keyed only by channel id.
 */
package com.belvenix.contract;

public interface ProgramListPresenter {
    void requestProgramList(String channel_id);
}
