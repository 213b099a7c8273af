/*
 * Declares one no-argument onClick method, the same shape as ClickCallback.
 */
package com.belvenix.listener;

public interface ClickHandler {

    /**
     * On click.
     */
    void onClick();
}
