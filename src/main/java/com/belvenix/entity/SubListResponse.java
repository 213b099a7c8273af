/*
 * Maps the news list under a column. Each entry holds the text, link, count and flag fields for
 * one article, plus banner images.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 栏目下对应的新闻列表
 */
public class SubListResponse extends BaseResponse {

    public List<NewsBean> news;

    public static class NewsBean {

        public String date;
        public String title;
        public String tid;
        public String img;
        public String desc;
        public String subscript;
        public String catid;
        /**
         * Click, comment and collect counts are kept as strings, so parse them before doing any
         * arithmetic.
         */
        public String clickcount;
        public String commentcount;
        public String num_collect;
        public String newstype;
        public String linktype;
        public String link_content;
        public String link_share;
        public String newsfrom;
        /**
         * These flags are plain ints rather than booleans.
         */
        public int is_collect;
        public int ishotnews;
        public int showcomment;
        public int isaddj;

        public String banner_photo;
        public String banner_bg;
    }
}
