/*
 * Holds a shake task with its own status and message, int task id and shake count, timing and
 * cipher strings, and a ranked prize list.
 */
package com.belvenix.entity;

import java.util.List;

public class LiveShakeResponse {

    public String status;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int shake_task_id;
        public int shake_times;
        public String task_name;
        public String finish_time;
        public String cipher;
        public String cflag;
        public List<PrizeListBean> prize_list;

        /**
         * Counts are ints (orignum, num, rank) while probability is a String and must be parsed.
         */
        public static class PrizeListBean {

            public int id;
            public String level;
            public int orignum;
            public int num;
            public String prize_name;
            public String delivery_type;
            public String img;
            public String probability;
            public int rank;
        }
    }
}
