/*
 * The list elements declare no fields, so each one stores nothing and only the list's length
 * carries data.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyShowReplyResponse extends BaseResponse{

    public List<MyShowReplyData> data;
    public static class MyShowReplyData{}
}
