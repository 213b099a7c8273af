/*
 * Maps a column's sub-category list, where each entry has an id, name, image and link.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 栏目子目录
 */
public class SubCatResponse extends BaseResponse {

    public List<CategoryBean> category;

    public static class CategoryBean {

        public String catid;
        public String catname;
        public String imgurl;
        public String url;

        /**
         * Defaults to false when the reply leaves it out, so every entry starts unselected.
         */
        public boolean isSelected = false;
    }
}
