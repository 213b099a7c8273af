/*
 * Declares one no-argument request for news categories.
 */
package com.belvenix.contract;

public interface NewsCategoryPresenter {
    void requestNewsCategories();
}
