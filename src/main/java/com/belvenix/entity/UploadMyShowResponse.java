package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 上传图片 接收实体类
 */
public class UploadMyShowResponse extends BaseResponse {

}
