/*
 * Carries a news feed: a single ad_data item plus the news and recommend_news lists, all of type
 * NewsData. NewsData is a multi-item adapter entry that maps newstype to a view type. It is also a
 * list or set key whose identity is tid alone.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class NewsResponse extends BaseResponse {

    public NewsData ad_data;

    public List<NewsData> news;
    public List<NewsData> recommend_news;

    public static class NewsData implements MultiItemEntity {
        public String tid;
        public String catid;
        public int newstype;
        public String title;
        public String desc;
        public String date;
        public String link_share;
        public String img;
        public String showcomment;
        public String commentcount;
        public String summary;
        public int ishotnews;
        public boolean isRead;

        public String subscript;
        public String type;
        public String link;
        public String liveurl;
        public String link_content;
        public String views;
        public String thumburl;
        public String videopath;
        public String newsfrom;
        public String link_imglist;
        public List<String> imglist;
        public String being;
        public String subject;
        public String agreenum;
        public VideoADResponse video_ad;
        public VodListResponse.DataBean.VodlistBean.VideoInfoBean video_info;
        public List<ImageData> imgdata;
        public String ad_role_num;
        /**
         * Shares the name ad_data with the outer response field, but here it is a list of AdData,
         * not a single NewsData.
         */
        public List<AdData> ad_data;

        public int imgnum;
        /**
         * Returns newstype only if it is 0–4, 6, 7, 11, 99, 10000, 10001 or 10002. For example,
         * newstype 5 or 8 gives 0, while 10001 gives 10001. A new layout type needs its value
         * added to this condition.
         */
        @Override
        public int getItemType() {
            // Unknown news types fall back to type 0
            if (newstype == 0 || newstype == 1 || newstype == 2 || newstype == 3 || newstype == 4 || newstype == 6 || newstype == 7
                    || newstype == 10002 || newstype == 10000
                    || newstype == 10001 || newstype == 99 || newstype == 11) {
                return newstype;
            }
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            // Identity is tid alone: two items with the same tid but different titles are equal,
            // and two items with null tid are equal too.
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;

            NewsData that = (NewsData)obj;
            return this.tid != null ? this.tid.equals(that.tid) : that.tid == null;
        }

        @Override
        public int hashCode() {
            // Uses tid only, matching equals; a null tid hashes to 0.
            int result = tid != null ? tid.hashCode() : 0;
            return result;
        }

        public static class AdData {
            public String text;
            public String image;
        }

        public static class ImageData {
            public String text;
            public String image;
        }
    }
}
