/*
 * Holds the parsed interaction-page response: the base response fields plus a data object carrying
 * three lists of entries, each with a title, picture, url and event string.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 互动响应接口
 */

public class HudongResponse_v2 extends BaseResponse {
    public DataBean data;

    /**
     * Only ModularsBean adds a tag field; the carousel and recommend entries have the same fields
     * but remain separate types.
     */
    public static class DataBean {
        public List<ModularsBean> modulars;
        public List<CarouselsBean> carousels;
        public List<RecommendsBean> recommends;

        public static class RecommendsBean {
            public String title;
            public String picture;
            public String url;
            public String event;
        }

        public static class ModularsBean {
            public String title;
            public String picture;
            public String url;
            public String tag;
            public String event;
        }

        public static class CarouselsBean {
            public String title;
            public String picture;
            public String url;
            public String event;
        }
    }
}
