package com.belvenix.entity.bean;

/**
 * 私信聊天记录
 */
public class ChatBean {

    /**
     * Equal to the friend's uid when the message came from the other party.
     */
    public String fromuid;
    public String message;
    public String avatar;
    public String dateline;
}
