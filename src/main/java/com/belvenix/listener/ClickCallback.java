/*
 * A single no-argument onClick callback for callers to implement.
 */
package com.belvenix.listener;

public interface ClickCallback {
    void onClick();
}
