/*
 * Holds a list of entries, each with fid, name and icon strings and an int todayposts that reads 0
 * if unset.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyShowResponse extends BaseResponse{

    public List<MyShowsData> data;
    public static class MyShowsData{
        public String fid;
        public String name;
        public String icon;
        public int todayposts;
    }
}
