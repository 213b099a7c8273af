/*
 * Maps a subscribe action reply: a state string and a message, without base response fields.
 */
package com.belvenix.entity;

/**
 * 订阅返回数据
 */
public class SubscribeResponse {

    public String state;
    public String message;
}
