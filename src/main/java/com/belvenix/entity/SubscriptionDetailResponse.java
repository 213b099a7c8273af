/*
 * Maps a subscribed column's detail as one special entry. It carries the usual article fields plus
 * a template, a summary, captioned images and sections of news items.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 栏目订阅详情
 */
public class SubscriptionDetailResponse extends BaseResponse {

    public SpecialBean special;

    public static class SpecialBean {

        public String date;
        public String title;
        public String tid;
        public String img;
        public String desc;
        public String subscript;
        public String catid;
        /**
         * Here clickcount is an int, unlike the string form in the news list entry.
         */
        public int clickcount;
        public int is_collect;
        public int isaddj;
        public String num_collect;
        public String newstype;
        public String linktype;
        public String link_content;
        public String link_share;
        public String newsfrom;
        public int showcomment;
        public int ishotnews;
        public String banner_photo;
        public String banner_bg;
        public String specialTemplate;
        public String specialCid;
        public String summary;
        public List<ImgDataEntity> imgdata;
        /**
         * Sections reuse the news data type from NewsResponse, so changes there reshape this reply
         * too.
         */
        public List<NewsResponse.NewsData> sections;

        /**
         * One image with its caption text.
         */
        public static class ImgDataEntity {

            public String image;
            public String text;
        }
    }
}
