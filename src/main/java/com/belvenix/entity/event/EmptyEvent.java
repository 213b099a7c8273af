/*
 * Carries whether the selected channel set is empty; it stays empty until setEmpty(false) is
 * called.
 */
package com.belvenix.entity.event;

/**
 * 已选频道是否为空
 */
public class EmptyEvent {
    private boolean empty = true;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
