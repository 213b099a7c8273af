/*
 * Holds a list of ChatBean entries in data, which stays null if unset.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.bean.ChatBean;

import java.util.List;

public class SendMessageResponse extends BaseResponse{

    public List<ChatBean> data;
}
