/*
 * Holds a list of point records with credit, message, created_at and from_type, all kept as
 * strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointsDetailResponse extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {
        public String credit;
        /**
         * Binds the key message to messageX.
         */
        @SerializedName("message")
        public String messageX;
        public String created_at;
        public String from_type;
    }
}
