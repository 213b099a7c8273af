/*
 * Maps a paged system message reply. Page info holds ints for page, num and perpage, but count is
 * a string. Each message entry carries an id, title, image and link.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class SysMSGResponse extends BaseResponse {

    public ShopListPageInfo info;
    public List<CompereData> data;

    public static class ShopListPageInfo {
        public int page;
        public int num;
        public int perpage;
        public String count;
    }

    public static class CompereData {
        public String tid;
        public String title;
        public String img;
        public String link_content;
        public String linktype;
    }

}
