/*
 * Carries a message string along with a request to reload a list.
 */
package com.belvenix.entity.event;

/**
 * 列表需要重新加载（如兑换优惠券之后）
 */
public class RefreshListEvent {
    public String message;

    public RefreshListEvent(String message) {
        this.message = message;
    }
}
