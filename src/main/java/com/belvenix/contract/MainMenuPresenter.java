/*
 * Declares no methods; MainMenuView uses it as its PresenterView type argument.
 */
package com.belvenix.contract;

public interface MainMenuPresenter {
}
