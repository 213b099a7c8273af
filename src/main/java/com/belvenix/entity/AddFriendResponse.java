package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 请求加好友 返回实体类
 */
public class AddFriendResponse extends BaseResponse {
}
