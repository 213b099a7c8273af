/*
 * Holds a page of items, each with forum and thread ids, title, message, date, an int isforum,
 * author name and image URL; paging info reuses SysMSGResponse.ShopListPageInfo. Both the outer
 * class and its item type implement Serializable.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CompereDetailResponse extends BaseResponse implements Serializable {

    public SysMSGResponse.ShopListPageInfo info;
    public List<CompereDetailData> data;

    public static class CompereDetailData implements Serializable {

        public String fid;
        public String tid;
        public String title;
        public String message;
        public String dateline;
        public int isforum;
        public String username;
        public String image_url;
    }

}
