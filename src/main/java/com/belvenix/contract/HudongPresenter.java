/*
 * Declares an initial Hudong request and a separate refresh request.
 */
package com.belvenix.contract;

public interface HudongPresenter {

    void requestHudong();

    void requestHudongRefresh();
}
