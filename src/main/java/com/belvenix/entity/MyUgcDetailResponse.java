/*
 * Reply model for one of the user's own posts: the nested post holds title, text, time, recording
 * count, video address and thumbnail, and image URLs. Fields are private with getters only, so
 * values arrive only through deserialization.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 我的爆料详情
 */
public class MyUgcDetailResponse extends BaseResponse {

    private PostEntity post;

    public PostEntity getPost() {
        return post;
    }

    public static class PostEntity {

        private String title;
        private String content;
        private String dateline;
        /**
         * 录音条数
         */
        private int record;
        private String videoaddr;
        private String videothumb;
        private List<ImageEntity> image;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public int getRecord() {
            return record;
        }

        public String getVideoaddr() {
            return videoaddr;
        }

        public String getVideothumb() {
            return videothumb;
        }

        /**
         * Returns the stored list itself, so changes made through it alter the model.
         */
        public List<ImageEntity> getImage() {
            return image;
        }

        public static class ImageEntity {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
