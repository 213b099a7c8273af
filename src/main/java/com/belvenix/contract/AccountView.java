package com.belvenix.contract;

import com.belvenix.presenter.PresenterView;

/**
 * The cache size and version name are separate String callbacks; the visibility is an int.
 */
public interface AccountView extends PresenterView<AccountPresenter> {

    void showCacheSize(String cacheSize);

    void showVersionName(String versionName);

    void setUserLayoutVisibility(int visibility);
}
