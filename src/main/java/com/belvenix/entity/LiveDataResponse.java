/*
 * Holds four lists of live entries: recommended, TV, radio and VR. Each list has its own inner
 * type; RecomData and TvData carry a video ad reused from VideoADResponse, while radio and VR
 * entries add background, logo or VR fields. All types are non-static inner classes nested in
 * LiveData.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class LiveDataResponse extends BaseResponse {


    public LiveData data;

    public class LiveData {

        public List<RecomData> recom;
        public List<TvData> tv;
        public List<RadioData> radio;
        public List<VRData> vr;

        /**
         * VR entries add vrapi, vrtype, share and content links and showcomment.
         */
        public class VRData{
            public int catid;
            public String type;
            public String thumburl;
            public String tid;
            public String title;
            public String summary;
            public String vrapi;
            public String vrtype;
            public String link_share;
            public String link_content;
            public String showcomment;
        }

        /**
         * Radio entries add background and logo images on top of the shared fields.
         */
        public class RadioData{
            public String radio_bg;
            public String radio_logo;
            public String thumburl;
            public String tid;
            public String title;
            public String liveurl;
            public int catid;
            public String type;
        }

        /**
         * Recommended entries carry href and videourl besides liveurl.
         */
        public class RecomData{
            public String href;
            public String liveurl;
            public String thumburl;
            public String tid;
            public String title;
            public String videourl;
            public int catid;
            public String type;
            public VideoADResponse video_ad;
        }

        /**
         * Adds a boolean checked, false unless assigned, plus being and liveurl strings.
         */
        public class TvData{
            public String being;
            public int catid;
            public String liveurl;
            public String thumburl;
            public String tid;
            public String title;
            public String type;
            public boolean checked;
            public VideoADResponse video_ad;
        }

    }
}
