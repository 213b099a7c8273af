/*
 * List reply: data holds one entry per vote, with a title, link content, numeric fid and string
 * tid.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 投票列表
 */
public class VoteResponse extends BaseResponse {

    public List<DataEntity> data;

    public static class DataEntity {

        public String title;
        public String link_content;
        public int fid;
        public String tid;
    }
}
