/*
 * Collects a post composed on the device: title and content, picked LocalMedia entries, picture
 * paths, MyShowVideo path and thumb pairs, and an isUploaded flag. Unlike the responses here, it
 * extends no base class.
 */
package com.belvenix.entity;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class MyShowItem {
    public String title;
    public String content;
    public List<LocalMedia> selectList;
    public List<String> picturelist;
    public List<MyShowVideo> videoList;
    public boolean isUploaded;

    public static class MyShowVideo {
        public static final int VIDEO = 0;
        public String path;
        public String thumb;

        public MyShowVideo(String path, String thumb) {
            this.path = path;
            this.thumb = thumb;
        }
    }
}
