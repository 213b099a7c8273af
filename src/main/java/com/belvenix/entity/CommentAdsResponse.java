/*
 * Holds ad entries with title, image and link, the same fields as AdResponse's entries but not
 * Parcelable.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class CommentAdsResponse extends BaseResponse {


    public List<AdsBean> ads;

    public static class AdsBean {

        public String title;
        public String img;
        public String adlink;
    }
}
