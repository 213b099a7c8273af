/*
 * Holds a screen's content in three lists: recommends, carousels and modulars.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class HudongResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public List<RecommendsBean> recommends;
        public List<CarouselsBean> carousels;
        public List<ModularsBean> modulars;

        /**
         * Same fields as the other two entry types plus a tag string.
         */
        public static class ModularsBean {

            public String event;
            public String picture;
            public String title;
            public String url;
            public String tag;
        }

        /**
         * Recommends and carousels have identical fields but are separate types.
         */
        public static class RecommendsBean {

            public String event;
            public String picture;
            public String title;
            public String url;
        }

        public static class CarouselsBean {

            public String event;
            public String picture;
            public String title;
            public String url;
        }
    }
}
