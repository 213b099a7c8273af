/*
 * Holds a page of notices in data with paging numbers in info. Within Notice only status is
 * numeric; authorid, nid, type and dateline stay strings. An unset status reads 0, while unset
 * strings read null.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyNoticeResponse extends BaseResponse {

    public Info info;

    public List<Notice> data;

    public static class Info {
        public int page;
        public int count;
        public int perpage;
        public int num;
    }

    public static class Notice {

        public String note;
        public String authorid;
        public String type;
        public String dateline;
        public String from_link;
        public String nid;
        public String username;
        public String author;
        public String content_type;
        public int status;
        public String nickname;

    }
}
