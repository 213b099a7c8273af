/*
 * Holds feedback categories, each with fid and title and a program list of sub-entries with fid,
 * title and image.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class FeedbackResponse extends BaseResponse {

    public List<FeedbackData> data;

    public static class FeedbackData {

        public String fid;
        public String title;
        public List<FeedbackTabInfo> program;

        public static class FeedbackTabInfo {

            public String fid;
            public String title;
            public String image;
        }
    }
}
