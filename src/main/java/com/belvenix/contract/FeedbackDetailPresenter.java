/*
 * Declares loading and submitting feedback detail, adding a friend, and replying by int id.
 */
package com.belvenix.contract;

public interface FeedbackDetailPresenter {

    void submitFeedbackDetail(String id, String imgUrls1, String imgUrls2);

    void loadFeedbackDetail(String type);

    void addFriend(String toUid);

    void replyFeedback(int id, String replyTo);
}
