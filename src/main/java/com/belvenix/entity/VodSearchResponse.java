/*
 * Search reply split into catlist, categories each with their sub-categories, and vodlist.list,
 * programmes; VodSearchData flattens either kind into one row type holding the union of their
 * fields. All fields are public and filled from JSON.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.VodListResponse.DataBean.VodlistBean.VideoInfoBean;

import java.util.List;

/**
 * 点播搜索：栏目和节目两种结果
 */
public class VodSearchResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public VodlistBean vodlist;
        public List<CatlistBean> catlist;

        public static class VodlistBean {

            /**
             * Programmes sit one level deeper than categories, under vodlist.list.
             */
            public List<ProgramList> list;
        }

        public static class ProgramList {

            public String tid;
            public String catid;
            public String catname;
            public String title;
            public String subject;
            public String summary;
            public String date;
            public String link;
            public String link_share;
            public int showcomment;
            public int type;
            public String views;
            /**
             * Same type as the VOD list reply's video info, so both replies parse this part alike.
             */
            public VideoInfoBean video_info;
            public VideoADResponse video_ad;
        }

        public static class CatlistBean {

            public String catid;
            public String catname;
            public int type;
            public String url;
            public String thumb;
            public String showtime;
            /**
             * Sub-categories carry the category fields except a further subcategory list, so
             * nesting stops at two levels.
             */
            public List<subCategory> subcategory;
        }

        public static class subCategory {

            public String catid;
            public String catname;
            public int type;
            public String url;
            public String thumb;
            public String showtime;
        }

        /**
         * One result row, built by the loader from a category, a sub-category or a programme.
         * type 1 is a category row and type 2 a programme row.
         */
        public static class VodSearchData {

            public String catid;
            public String catname;
            public int type;
            public String url;
            public String thumb;
            public String showtime;
            public String tid;
            public String title;
            public String subject;
            public String summary;
            public String date;
            public String link;
            public String link_share;
            public int showcomment;
            public String views;
            /**
             * vodUrl has no counterpart in ProgramList or CatlistBean.
             */
            public String vodUrl;
            /**
             * videoInfo and videoAd have the types of ProgramList's video_info and video_ad, under
             * camelCase names.
             */
            public VideoInfoBean videoInfo;
            public VideoADResponse videoAd;
        }
    }
}
