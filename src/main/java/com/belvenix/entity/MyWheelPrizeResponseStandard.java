/*
 * Holds prize records with a field set different from MyWheelPrizeResponse. The two share only
 * prizeType, prizeImage, businessTelephone, expiry, qrCode and receiveTime. Records still act as
 * multi-item entries keyed by prizeType.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyWheelPrizeResponseStandard extends BaseResponse {

    public List<MyPrizeData> data;

    public static class MyPrizeData implements MultiItemEntity {

        public int prizeType;
        public String sn;
        public String uid;
        public String name;
        public String username;
        public String reward;
        public String ChannelName;
        public String businessTelephone;
        public String receiveAddress;
        public String content;
        public String expiry;
        public String plate_time;
        public String receiveTime;
        public String useStatus;
        public String qrCode;
        public String prizeImage;

        /**
         * Returns prizeType as is, so both prize classes give the same item type for the same
         * prizeType value.
         */
        @Override
        public int getItemType() {
            return prizeType;
        }
    }
}
