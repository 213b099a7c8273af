/*
 * Receives the menu as a list of MainMenuItem, for MainMenuPresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.MainMenuItem;
import com.belvenix.presenter.PresenterView;

import java.util.List;

public interface MainMenuView extends PresenterView<MainMenuPresenter> {

    void showMenuItems(List<MainMenuItem> menuItems);
}
