/*
 * Declares posting feedback with an int type, text fields and option strings.
 */
package com.belvenix.contract;

import java.util.List;

public interface FeedbackPostPresenter {

    void postFeedback(int type, String title, String user_secret, String comment, List<String> options);
}
