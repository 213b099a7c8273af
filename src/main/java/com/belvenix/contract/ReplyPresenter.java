/*
 * Declares a single no-argument requestMyReplies call.
 */
package com.belvenix.contract;

public interface ReplyPresenter {

    void requestMyReplies();
}
