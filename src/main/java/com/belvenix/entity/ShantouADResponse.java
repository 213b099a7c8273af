/*
 * Maps a launch-screen ad reply into a list of ad entries. Each entry has an order, image, link,
 * duration, type and title, and the non-text fields are ints.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 汕头台：启动图广告
 */
public class ShantouADResponse extends BaseResponse {

    public List<AdsBean> ads;

    public static class AdsBean {

        public int adorder;
        public String img;
        public String adlink;
        public int duration;
        public int adtype;
        public String title;
    }
}
