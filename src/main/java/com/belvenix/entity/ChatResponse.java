/*
 * Holds a list of ChatBean messages plus InfoBean paging counters num, perpage, page and count.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.bean.ChatBean;

import java.util.List;

public class ChatResponse extends BaseResponse {


    public List<ChatBean> data;
    public InfoBean info;

    public static class InfoBean {

        public int num;
        public int perpage;
        public int page;
        public int count;
    }
}
