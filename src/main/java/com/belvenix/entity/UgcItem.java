/*
 * Gathers what a user enters for one upload: text, picture paths, media entries, picked media and
 * a flag for whether it was uploaded.
 */
package com.belvenix.entity;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Ugc信息录入
 */
public class UgcItem {
    public List<String> picturelist;
    public List<UgcMedia> medialist;
    public List<LocalMedia> selectList;
    public String content;

    public boolean isUploaded;

    public static class UgcMedia {

        /**
         * Codes stored in the type field; nothing here checks that type holds one of them.
         */
        public static final int VIDEO = 0;
        public static final int RECORD = 1;

        public String path;
        public String thumb;
        public int type;

        /**
         * Stores the three values as given, with no null or range checks.
         */
        public UgcMedia(String path, String thumb, int type) {
            this.path = path;
            this.thumb = thumb;
            this.type = type;
        }
    }

}
