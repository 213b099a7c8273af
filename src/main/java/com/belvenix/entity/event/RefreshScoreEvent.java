/*
 * Carries a message string along with a request to reload user info.
 */
package com.belvenix.entity.event;

/**
 * 积分有变化，需要刷新用户信息
 */
public class RefreshScoreEvent {
    public String message;

    public RefreshScoreEvent(String message) {
        this.message = message;
    }
}
