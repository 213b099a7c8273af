package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 大转盘奖品和中奖名单（标准版）
 */
public class WheelInfoResponseStandard extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public PrizesBean first;
        public PrizesBean second;
        public PrizesBean third;
        public List<WinnersBean> winners;

        public static class PrizesBean {

            public String name;
            public int num;
        }

        public static class WinnersBean {

            public String mobile;
            public String belong;
        }

        /**
         * Not sent by the server: one list row built from a tier, its title and its PrizesBean.
         */
        public static class NewPrizesBean {

            public String prizeName;
            public String prizeContent;
            public int prizeCount;
        }
    }
}
