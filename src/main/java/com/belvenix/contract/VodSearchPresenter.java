/*
 * Declares a search by keyword string and int page.
 */
package com.belvenix.contract;

public interface VodSearchPresenter {
    void searchVod(String keyword, int page);
}
