/*
 * Holds a page of prize records in data with paging numbers in info. Every prize field is a
 * string, including level, delivery_status and get_status, so any check against them is a text
 * comparison.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyLivePrizeResponse extends BaseResponse {

    public InfoBean info;

    public List<DataBean> data;

    public static class InfoBean {

        public int page;
        public int count;
        public int perpage;
        public int num;

    }

    public static class DataBean {
        public String task_name;
        public String prize_name;
        public String level;
        public String img;
        public String code;
        public String create_time;
        public String delivery_status;
        public String get_status;
        public String get_txt;
    }
}
