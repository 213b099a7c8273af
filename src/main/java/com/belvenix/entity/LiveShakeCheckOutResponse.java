/*
 * Holds a list of shake tasks, each with a task name and a prize list giving level, name, delivery
 * type, image and num.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class LiveShakeCheckOutResponse extends BaseResponse {


    public List<LiveShakePresentAllData> data;

    public class LiveShakePresentAllData {

        public List<LiveShakePresentData> prize_list;
        public String task_name;

        /**
         * num is a String here, while LiveShakeResponse's prize entries use int.
         */
        public class LiveShakePresentData {
            public String level;
            public String prize_name;
            public String delivery_type;
            public String img;
            public String num;
        }
    }
}
