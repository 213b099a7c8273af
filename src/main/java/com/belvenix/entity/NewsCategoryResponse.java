/*
 * Holds the list of news categories. Both classes override toString for logging, and the
 * response's output nests each category's output.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class NewsCategoryResponse extends BaseResponse{

    public List<NewsCategoryData> data;

    /**
     * 新闻栏目
     */
    public static class NewsCategoryData {
        /**
         * Prints only catid, catname and url. channel_type, selected, isrequired and isdefault are
         * left out, so two categories that differ only in those fields print alike.
         */
        @Override
        public String toString() {
            return "NewsCategoryData{" +
                    "catid='" + catid + '\'' +
                    ", catname='" + catname + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        public String catid;

        public String catname;

        public String url;

        public int channel_type;

        public boolean selected;

        public int isrequired;

        public int isdefault;

    }

    @Override
    public String toString() {
        // The list prints its items inside brackets, as [a, b]; a null list prints data=null.
        return "NewsCategoryResponse{" + "data=" + data +   '}';
    }
}
