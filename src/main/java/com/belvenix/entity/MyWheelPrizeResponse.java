/*
 * Holds prize records that double as multi-item list entries. Each record reports its prizeType as
 * its item type, so the multi-item adapter picks a layout per prize type.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyWheelPrizeResponse extends BaseResponse {

    public List<MyPrizeData> data;

    public static class MyPrizeData implements  MultiItemEntity{

        public String activityName;
        public String prizeName;
        public int prizeType;
        public String prizeImage;
        public String prizeContent;
        public String businessTelephone;
        public String businessAddress;
        public String expiry;
        public String volumeNumber;
        public String status;
        public String qrCode;
        public String winningTime;
        public String receiveTime;


        /**
         * Passes prizeType through unchanged: prize type 2 gives item type 2, and an unset value
         * gives 0.
         */
        @Override
        public int getItemType() {
            return this.prizeType;
        }
    }
}
