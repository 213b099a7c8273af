/*
 * Holds a Serializable list of subject and image URL pairs.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CompereViewpageResponse extends BaseResponse implements Serializable {

    public List<CompereViewpageData> data;

    public static class CompereViewpageData implements Serializable {

        public String subject;
        public String image_url;
    }

}
