/*
 * Maps the user's own works list: a status string and entries with title, summary, time, photo,
 * and video play and download links. Every field is a string, flags included.
 */
package com.belvenix.entity;

import java.util.List;

/**
 * 我的作品列表
 */
public class UGCListResponse {

    public String status;
    public List<DataBean> data;

    public static class DataBean {

        public String detail_url;
        public String summary;
        public String publishtime;
        public String subtitle;
        public String video_downurl;
        public String isspecial;
        public String title;
        public String photo;
        public String docfrom;
        public String gid;
        public String video_playurl;
    }
}
