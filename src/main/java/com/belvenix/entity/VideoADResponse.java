/*
 * Maps a video ad with image, video, link, status, title, type and timing fields. It is
 * Serializable so that VodListResponse can write it into a Parcel through writeSerializable.
 */
package com.belvenix.entity;

import java.io.Serializable;

/**
 * 视频广告
 */
public class VideoADResponse implements Serializable {


    public String i;//图片路径
    public String v;//视频路径
    public String href;//跳转链接
    public int adstatus;
    public String title;
    public int adtype;
    public int itime;

    /**
     * Prints every field, with string values wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "VideoADResponse{" +
                "i='" + i + '\'' +
                ", v='" + v + '\'' +
                ", href='" + href + '\'' +
                ", adstatus=" + adstatus +
                ", title='" + title + '\'' +
                ", adtype=" + adtype +
                ", itime=" + itime +
                '}';
    }
}
