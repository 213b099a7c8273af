/*
 * Declares requesting a feedback list by type string and page.
 */
package com.belvenix.contract;

public interface FeedbackPresenter {

    void requestFeedbackList(String type, int page);
}
