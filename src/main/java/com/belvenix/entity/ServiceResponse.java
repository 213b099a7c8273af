/*
 * Holds a list of entries, each with key, name, img and link strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class ServiceResponse extends BaseResponse {

    public List<ServiceData> data;

    public class ServiceData{
        public String key;
        public String name;
        public String img;
        public String link;
    }
}
