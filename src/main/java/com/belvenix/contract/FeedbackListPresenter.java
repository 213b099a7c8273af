/*
 * Declares loading one page of feedback by int page number.
 */
package com.belvenix.contract;

public interface FeedbackListPresenter {

    void loadFeedbackPage(int page);
}
