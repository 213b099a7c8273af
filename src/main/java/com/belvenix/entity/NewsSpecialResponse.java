/*
 * Describes a special topic: SpecialEntity holds the header and its sections, and each
 * SectionEntity holds catid, catname and a list of NewsData. Each NewsData reports newstype as its
 * adapter item type, so every item picks its layout by that number. The header's imgdata and each
 * item's imgdata share the ImgDataEntity type.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class NewsSpecialResponse extends BaseResponse{

    public SpecialEntity special;

    public static class SpecialEntity {
        public String tid;
        public String specialCid;
        public String date;
        public String newsfrom;
        public String title;
        public String summary;
        public String link_share;
        public String link_content;
        public String clickcount;
        public String showcomment;
        /**
         * A string here, while NewsData.newstype is an int, so the header's value must be parsed
         * before it can be compared with item types.
         */
        public String newstype;

        public String linktype;
        public String img;
        public int isaddj;
        public String desc;
        public String catid;
        public String specialTemplate;
        public List<ImgDataEntity> imgdata;
        public List<SectionEntity> sections;
    }



    public static class ImgDataEntity{
        public String image;
        public String text;
    }

    public static class SectionEntity{
        public String catid;
        public String catname;
        public List<NewsData> list;
    }


    public static class NewsData implements MultiItemEntity{
        public String tid;
        public int newstype;
        public String title;
        public String desc;
        public String date;
        public int isaddj;
        public String newsfrom;
        public String catid;
        public String catname;
        public String subscript;
        public String clickcount;
        public int commentcount;
        public String link_share;
        public String link_content;
        public String link_imglist;
        public List<ImgDataEntity> imgdata;
        public int showcomment;
        public int ishotnews;
        public String linktype;
        public String img;
        public String bgmusic;
        public int musicstatus;
        public int isvideo;

        /**
         * Passes newstype through unfiltered, unlike NewsResponse.NewsData, which maps types
         * outside its fixed set to 0. Here newstype 5 stays 5, so every value that arrives becomes
         * its own item type.
         */
        @Override
        public int getItemType() {
            return newstype;
        }
    }
}
