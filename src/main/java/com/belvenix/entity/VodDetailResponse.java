/*
 * Maps a video detail page as one data entry holding article fields, counts, an ad, video info and
 * category info.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * VOD详情页
 */
public class VodDetailResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public String tid;
        public String subject;
        public String catid;
        public String summary;
        public String link;
        public String link_share;
        public int showcomment;
        /**
         * Here views is a string while agreenum and comments are ints; in the list entry agreenum
         * is a string.
         */
        public String views;
        public int agreenum;
        public int comments;

        public VideoADResponse video_ad;
        /**
         * Reuses the list's video info type, so it has the same v and i fields as list entries.
         */
        public VodListResponse.DataBean.VodlistBean.VideoInfoBean video_info;
        public CatinfoBean catinfo;

        public static class CatinfoBean {

            public String catid;
            public String catname;
            public String thumb;
            public String showtime;
            public String description;
            public List<String> imgdata;
        }
    }
}
