/*
 * Receives the category list together with a success boolean in one call, and toggles progress
 * with another boolean.
 */
package com.belvenix.contract;

import com.belvenix.entity.NewsCategoryResponse;
import com.belvenix.presenter.PresenterView;

import java.util.List;

public interface NewsCategoryView extends PresenterView<NewsCategoryPresenter> {
    void showNewsCategories(List<NewsCategoryResponse.NewsCategoryData> newsCategoryData, boolean success);

    void showNewsCategoryProgress(boolean show);
}
