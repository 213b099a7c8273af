/*
 * Declares two no-argument account actions: clearing the cache and logging out.
 */
package com.belvenix.contract;

public interface AccountPresenter {

    void clearCache();

    void logout();

}
