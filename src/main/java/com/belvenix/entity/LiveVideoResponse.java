/*
 * Holds one live or video item with URLs, text, int counters and flags such as showcomment,
 * showprogram and bitrate, plus an attached video ad.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class LiveVideoResponse extends BaseResponse {
    public LiveVideoData data;

    public class LiveVideoData {

        public String type;
        public String thumburl;
        public String tid;
        public String title;
        public String summary;
        public String content;
        public String liveurl;
        public String being;
        public int comments;
        public String ChannelId;
        public int bitrate;
        public int catid;
        public String link_share;
        public int showcomment;
        public int showprogram;
        public VideoADResponse video_ad;
    }
}
