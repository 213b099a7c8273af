/*
 * Carries one step change of password recovery, together with the mobile number, the three tokens
 * and the user id gathered so far. All fields are public and assigned once in the constructor.
 */
package com.belvenix.entity.event;

/**
 * 找回密码步骤切换：step 2 进入短信验证，step 3 进入重置密码
 */
public class FindPasswordEvent {
    public int step;
    public String mobile;
    public String firstToken;
    public String secondToken;
    public String loginToken;
    public String userId;

    public FindPasswordEvent(int step, String mobile, String firstToken, String secondToken, String loginToken, String userId) {
        this.step = step;
        this.mobile = mobile;
        this.firstToken = firstToken;
        this.secondToken = secondToken;
        this.loginToken = loginToken;
        this.userId = userId;
    }
}
