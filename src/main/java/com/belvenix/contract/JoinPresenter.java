/*
 * Declares a single join request that takes no arguments.
 */
package com.belvenix.contract;

public interface JoinPresenter {

    void requestJoin();
}
