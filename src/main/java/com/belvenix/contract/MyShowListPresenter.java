/*
 * Declares a list request taking an int page, an int refresh and a String more.
 */
package com.belvenix.contract;

public interface MyShowListPresenter {
    void requestMyShowList(int page, int refresh, String more);
}
