/*
 * Maps a standalone column: its header info, a state string and a list of items. Each item
 * implements MultiItemEntity, so a multi-type list adapter picks its row layout from the item's
 * news type.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 独立标准栏目数据
 */
public class SubscriptionDetailResponseStandrad {

    public SubscribedBean subscribed;
    public String state;

    public List<DataBean> data;

    public static class SubscribedBean {

        public int id;
        public String name;
        public String logo;
        public String background;
        public String describe;
        public int status;
    }

    public static class DataBean implements MultiItemEntity {
        public int id;
        public String summary;
        public String videourl;
        public String url;
        /**
         * Doubles as the adapter item type through getItemType, so each new value changes which
         * layout an item gets.
         */
        public int newstype;
        public String href;
        public String created;
        public String title;

        public List<NewsImageResponse.ImgData> images;
        public List<String> photo;

        // 列表项类型取自新闻类型
        @Override
        public int getItemType() {
            return newstype;
        }
    }
}
