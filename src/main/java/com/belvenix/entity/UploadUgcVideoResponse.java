/*
 * Maps the reply after a video upload, with the same nested fields as UploadMyShowVideoResponse
 * but as a separate type.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 上传视频后 接收实体类
 */
public class UploadUgcVideoResponse extends BaseResponse {

    public UgcVideo data;

    public static class UgcVideo {

        // 播放地址
        public String encode_file;

        //图片的路径
        public String image;

        //总时间长度
        public String duration;

    }


}
