/*
 * Maps an article view count reply: a count, a status string and a token.
 */
package com.belvenix.entity;

/**
 * 文章点击量和状态
 */
public class ViewsResponse {

    public int number;
    public String status;
    public String token;

}
