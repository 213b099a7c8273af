/*
 * Holds one activity's details with capitalised field names; Position nests X and Y strings, and
 * readnum is the only int.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class JoinDetailResponse extends BaseResponse {

    public JoinDetailData data;

    public static class JoinDetailData {
        public JoinDetailDataPos Position;
        public String PeopleNum;
        public String CreateTime;
        public String Addr;
        public String message;
        public String Free;
        public String EndTime;
        public String Id;
        public String messageurl;
        public int readnum;
        public String ChannelFlag;
        public String StartTime;
        public String UserName;
        public String Credit;
        public String Subject;
        public String ImgAid;
        public String ImgUrl;
        public String Status;
        public String Uid;
        public String Tid;

        /**
         * Both coordinates are Strings, so callers parse them before use.
         */
        public static class JoinDetailDataPos {
            public String Y;
            public String X;
        }
    }
}
