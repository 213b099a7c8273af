/*
 * Flat holder for one banner or news item, mixing text, image and link strings with int counters.
 */
package com.belvenix.entity;

public class BannerItem {
    public int newsType;
    public int commentcount;
    public String title;
    public String content;
    public String imgUrl;
    public String url;
    public String catid;
    public String liveurl;
    public String videourl;
    public String href;
    public String type;
    public String showcomment;
    public String gid;
    /**
     * Reuses the VideoADResponse type for an attached video ad.
     */
    public VideoADResponse video_ad;
    public String shareUrl;
    public int musicstatus;
    public String  bgmusic;
    public String linkImglist;

}
