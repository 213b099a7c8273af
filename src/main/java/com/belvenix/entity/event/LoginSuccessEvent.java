/*
 * Carries the uid of the user who just logged in.
 */
package com.belvenix.entity.event;

/**
 * 登录成功，uid 为登录用户的id
 */
public class LoginSuccessEvent {
    public String uid;

    public LoginSuccessEvent(String uid) {
        this.uid = uid;
    }
}
