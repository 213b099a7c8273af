/*
 * Holds a menu definition: a background with name and URL, and a list of icons each with name,
 * selected and unselected image strings and an event string.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MenuResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public BackgroundBean background;

        public List<IconsBean> icons;

        public static class BackgroundBean {
            public String name;
            public String url;
        }

        public static class IconsBean {
            public String name;
            /**
             * selected and unselected are strings, unlike MainMenuItem's int icon ids.
             */
            public String selected;
            public String unselected;
            public String event;

        }
    }
}
