/*
 * Maps an update check reply: a status string, and data giving the latest and app versions, an int
 * update flag, a summary, the package link and an image.
 */
package com.belvenix.entity;

/**
 * 更新信息
 */
public class UpdateInfoResponse {

    public String status;
    public DataBean data;

    public static class DataBean {

        public String latest_version;
        public String app_version;
        public int is_update;
        public String summary;
        public String href;//更新包下载地址
        public String photo;
    }
}
