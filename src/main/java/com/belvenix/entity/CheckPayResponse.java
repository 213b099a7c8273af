/*
 * Holds an int status and a msg string declared here, without extending BaseResponse.
 */
package com.belvenix.entity;

public class CheckPayResponse {

    public int status;
    public String msg;
}
