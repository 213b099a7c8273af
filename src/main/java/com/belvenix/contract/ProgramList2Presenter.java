/*
 * Declares a program list request by channel id and a long time.
 */
package com.belvenix.contract;

public interface ProgramList2Presenter {
    void requestProgramList2(String channel_id, long time);
}
