/*
 * Holds the result of a shake task check-out: a top-level list of task entries plus a DataBean
 * that carries its own task name, image and task list.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class ADShakeCheckOutResponse extends BaseResponse {

    public DataBean data;
    public List<ListBean> list;

    public static class ListBean {
        public String status;
        public String task_id;
        public String task_name;
        public String start_time;
        public String task_img;
        public String finish_time;
    }

    public static class DataBean {

        public List<ListBean> list;
        public String task_img;
        public String task_name;

        /**
         * Same fields as the outer ListBean but a separate type, so the two lists cannot be
         * assigned to each other.
         */
        public static class ListBean {

            public String status;
            public String task_id;
            public String task_name;
            public String start_time;
            public String task_img;
            public String finish_time;
        }
    }
}
