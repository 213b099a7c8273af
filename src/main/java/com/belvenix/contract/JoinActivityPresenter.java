/*
 * Declares listing join activities by type, fetching detail, and submitting.
 */
package com.belvenix.contract;

public interface JoinActivityPresenter {

    void requestJoinActivity(String type);

    void requestJoinDetail(String id);

    void submitJoin(String id);
}
