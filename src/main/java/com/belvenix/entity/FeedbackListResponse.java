/*
 * Holds a list of feedback threads with paging info, declaring its own nested ShopListPageInfo
 * whose count is a String; it does not extend BaseResponse.
 */
package com.belvenix.entity;

import java.util.List;

public class FeedbackListResponse {

    public ShopListPageInfo info;
    public List<FeedbackListData> data;

    /**
     * Distinct from SysMSGResponse.ShopListPageInfo despite the same name.
     */
    public static class ShopListPageInfo {

        public int num;
        public int perpage;
        public int page;
        public String count;
    }

    public static class FeedbackListData {

        public String username;
        public String tid;
        public String title;
        public String fid;
        public String newcomment;
        public String dateline;
        public String nickname;
    }
}
