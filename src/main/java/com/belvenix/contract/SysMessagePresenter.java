/*
 * Declares requesting system messages one int page at a time.
 */
package com.belvenix.contract;

public interface SysMessagePresenter {

    void requestSysMessages(int page);
}
