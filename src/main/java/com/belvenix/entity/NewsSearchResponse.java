/*
 * Wraps search results in data: pageinfo holds total, pagesize, page and pagenum, and list holds
 * the hits. Hits keep flags such as ishotnews, showcomment and is_gov as ints, so an unset flag
 * reads 0.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class NewsSearchResponse extends BaseResponse{

    public DataBean data;

    public static class DataBean {

        /**
         * Stays null if unset, so readers need a null check before reading total.
         */
        public PageinfoBean pageinfo;
        public List<ListBean> list;

        public static class PageinfoBean {
            public int total;
            public int pagesize;
            public int page;
            public int pagenum;
        }

        public static class ListBean {
            public String tid;
            public int newstype;
            public String catid;
            public String catName;
            public String title;
            public String desc;
            public String summary;
            public String date;
            public String img;
            public int commentcount;
            public int ishotnews;
            public String link_share;
            public String link_content;
            public int musicstatus;
            public String linktype;
            public int showcomment;
            public int clickcount;
            public int is_gov;
            public String bgmusic;
            public String link_imglist;
            public List<ImageData> imgdata;

            /**
             * Has the same two string fields as NewsResponse.NewsData.ImageData but is a separate
             * type, so values are not assignable between the two.
             */
            public static class ImageData { public String text; public String image; }
        }
    }
}
