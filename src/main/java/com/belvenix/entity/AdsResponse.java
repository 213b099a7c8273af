/*
 * Holds a single ad with an image, an int duration and a link.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class AdsResponse extends BaseResponse {

    public AdsData ad;

    public class AdsData{

        public String image;
        public int duration;
        public String adlink;
    }

}
