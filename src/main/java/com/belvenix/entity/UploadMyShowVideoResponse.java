/*
 * Maps the reply after a video upload: base response fields plus nested video data, with the
 * duration kept as a string.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 上传视频后 接收实体类
 */
public class UploadMyShowVideoResponse extends BaseResponse {

    public UgcVideo data;

    public static class UgcVideo {
        // 播放地址
        public String encode_file;

        // 图片路径
        public String image;

        // 总时间长度
        public String duration;

    }


}
