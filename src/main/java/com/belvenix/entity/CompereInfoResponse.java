/*
 * Holds a page of fid, title and image URL entries; paging reuses SysMSGResponse.ShopListPageInfo
 * and both types implement Serializable.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CompereInfoResponse extends BaseResponse implements Serializable {

    public SysMSGResponse.ShopListPageInfo info;
    public List<CompereData_V1> data;

    public static class CompereData_V1 implements Serializable {

        public String fid;
        public String title;
        public String image_url;
    }
}
