/*
 * Holds screen content like HudongResponse, reusing its recommend and carousel types, but modulars
 * are SectionEntity rows so a sectioned adapter can mix header and item rows. Each module row also
 * carries a type string and a data list of entries.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class HudongResponseShantou extends BaseResponse {

    public DataBeanX data;

    public static class DataBeanX {
        public List<HudongResponse.DataBean.RecommendsBean> recommends;
        public List<HudongResponse.DataBean.CarouselsBean> carousels;
        public List<ModularsBean> modulars;

        /**
         * Parameterised on its own nested DataBean, so content rows wrap one DataBean entry.
         */
        public static class ModularsBean extends SectionEntity<ModularsBean.DataBean> {

            /**
             * Header row carrying only the header text.
             */
            public ModularsBean(boolean isHeader, String header) {
                super(isHeader, header);
            }

            /**
             * Content row wrapping one DataBean entry.
             */
            public ModularsBean(DataBean dataBean) {
                super(dataBean);
            }

            public String type;
            public List<DataBean> data;

            public static class DataBean {

                public String event;
                public String picture;
                public String title;
                public String url;
                public String tag;
                /**
                 * Unlike HudongResponse's modular entries, these also carry a type string.
                 */
                public String type;

            }
        }
    }
}
