/*
 * Holds a list of live entries with type, title, stream URL, id and thumbnail.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class LiveListResponse extends BaseResponse {

    public List<LiveData> data;
    public class LiveData {

        public String type;
        public String title;
        public String liveurl;
        public String id;
        public String thumburl;
    }
}
