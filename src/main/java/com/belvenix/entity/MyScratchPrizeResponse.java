/*
 * Holds a list of prize records made only of strings. Each of their six fields also appears in
 * MyWheelPrizeResponseStandard.MyPrizeData.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyScratchPrizeResponse extends BaseResponse {

    public List<PrizeData> data;

    public static class PrizeData {
        public String name;
        public String content;
        public String sn;
        public String uid;
        public String plate_time;
        public String username;
    }
}
