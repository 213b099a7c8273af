/*
 * Public-field wheel model: data groups a prize list, a winners list and one sponsor with logo and
 * link.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 大转盘奖品、中奖名单和赞助商
 */
public class WheelInfoResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public List<PrizesBean> prizes;
        public List<WinnersBean> winners;
        public SponsorBean sponsor;

        public static class PrizesBean {

            public String name;
            /**
             * Prize quantity as an int; it reads 0 when never set.
             */
            public int count;
            public String content;
        }

        public static class WinnersBean {

            public String mobile;
            public String prizeName;
        }

        public static class SponsorBean {

            public String logo;
            public String url;
        }
    }
}
