/*
 * Holds a paged list of live items: Total_page, count and Page sit beside live_data. LiveDataBean
 * takes its identity from id, gid and catid alone, so lists and hash sets of beans match items by
 * those three keys.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MicroLiveResponse extends BaseResponse {

    public int Total_page;
    public int count;
    public int Page;
    public List<LiveDataBean> live_data;

    public static class LiveDataBean {

        public String id;
        public String gid;
        public String catid;
        public String title;
        public String desc;
        public int newstype;
        public String live_from;
        public String img;
        public int clickcount;
        /**
         * The annotation binds the key status to statusX, so renaming this field does not change
         * which key fills it.
         */
        @SerializedName(value = "status")
        public int statusX;
        public String date;
        public String start_time;
        public String link_share;
        public String link_content;

        /**
         * Two beans with equal id, gid and catid are equal even if title or clickcount differ; a
         * null field matches only a null field.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LiveDataBean that = (LiveDataBean) o;

            if (id != null ? !id.equals(that.id) : that.id != null) return false;
            if (gid != null ? !gid.equals(that.gid) : that.gid != null) return false;
            return catid != null ? catid.equals(that.catid) : that.catid == null;

        }

        @Override
        public int hashCode() {
            // Hashes the same three fields equals uses. Example: id "a" with gid and catid null
            // gives 97, then 31*97 = 3007, then 31*3007 = 93217.
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (gid != null ? gid.hashCode() : 0);
            result = 31 * result + (catid != null ? catid.hashCode() : 0);
            return result;
        }
    }
}
