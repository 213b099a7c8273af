/*
 * Maps the video home reply: data holds a category header and a video list, and info holds paging.
 * CatInfo and VodlistBean implement Parcelable, so they can be written into and rebuilt from a
 * Parcel. A Parcel is read in sequence with no field names, so each constructor that takes a
 * Parcel must read fields in exactly the order its writeToParcel writes them. VodlistBean stores
 * its video info and ad inside the Parcel as Java-serialized objects.
 */
package com.belvenix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvenix.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 视频首页
 *
 */
public class VodListResponse extends BaseResponse {

    public DataBean data;
    public InfoBean info;

    public static class DataBean {

        public CatInfo categoryinfo;
        public List<VodlistBean> vodlist;

        public static class CatInfo implements Parcelable {

            public String catid;
            public String catname;
            public String thumb;
            public String showtime;
            public String description;
            public List<String> imgdata;

            public String link_share;

            /**
             * Needed beside the Parcel constructor, since declaring that one removes the implicit
             * default constructor that object creation without a Parcel relies on.
             */
            public CatInfo() {
            }

            /**
             * Reads in the exact order writeToParcel writes: catid, catname, thumb, imgdata,
             * showtime, description, link_share.
             */
            public CatInfo(Parcel in) {
                catid = in.readString();
                catname = in.readString();
                thumb = in.readString();
                // Pairs with writeStringList; a null list written there comes back as null rather
                // than empty.
                imgdata = in.createStringArrayList();
                showtime = in.readString();
                description = in.readString();
                link_share = in.readString();
            }

            /**
             * Android looks up this public static final field by name to rebuild instances from a
             * Parcel.
             */
            public static final Creator<CatInfo> CREATOR = new Creator<CatInfo>() {
                @Override
                public CatInfo createFromParcel(Parcel in) {
                    return new CatInfo(in);
                }

                @Override
                public CatInfo[] newArray(int size) {
                    // Returns an array of nulls of the requested size for the framework to fill.
                    return new CatInfo[size];
                }
            };

            @Override
            public int describeContents() {
                // Zero means no file descriptors or other special objects are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the contract the Parcel constructor follows; imgdata sits between
                // thumb and showtime, not in declaration order, and any new field must be written
                // and read at the same position.
                dest.writeString(catid);
                dest.writeString(catname);
                dest.writeString(thumb);
                dest.writeStringList(imgdata);
                dest.writeString(showtime);
                dest.writeString(description);
                dest.writeString(link_share);
            }
        }

        /**
         * One video entry that can be written to a Parcel and rebuilt from one.
         */
        public static class VodlistBean implements Parcelable {

            public String tid;
            public String catid;
            public String subject;
            public String summary;
            public String views;
            public String link;
            public int showcomment;
            public String link_share;
            public String agreenum;
            public String publishDate;

            public VideoADResponse video_ad;
            public VideoInfoBean video_info;

            /**
             * Kept for creating entries without a Parcel, since the Parcel constructor would
             * otherwise remove the implicit default.
             */
            public VodlistBean() {
            }

            /**
             * Reads tid, catid, subject, summary, views, agreenum, link, link_share, showcomment,
             * then video_info and video_ad, matching writeToParcel.
             */
            protected VodlistBean(Parcel in) {
                tid = in.readString();
                catid = in.readString();
                subject = in.readString();
                summary = in.readString();
                views = in.readString();
                agreenum = in.readString();
                link = in.readString();
                link_share = in.readString();
                showcomment = in.readInt();
                // readSerializable returns Object, hence the casts; a null written there reads
                // back as null, and a class mismatch throws ClassCastException.
                video_info = (VideoInfoBean) in.readSerializable();
                video_ad = (VideoADResponse) in.readSerializable();
            }

            public static final Creator<VodlistBean> CREATOR = new Creator<VodlistBean>() {
                @Override
                public VodlistBean createFromParcel(Parcel in) {
                    return new VodlistBean(in);
                }

                @Override
                public VodlistBean[] newArray(int size) {
                    return new VodlistBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written in a fixed order that the Parcel constructor mirrors, with agreenum
                // before link rather than in declaration order.
                dest.writeString(tid);
                dest.writeString(catid);
                dest.writeString(subject);
                dest.writeString(summary);
                dest.writeString(views);
                dest.writeString(agreenum);
                dest.writeString(link);
                dest.writeString(link_share);
                dest.writeInt(showcomment);
                // Both nested objects go through Java serialization, so VideoInfoBean and
                // VideoADResponse, and every field they hold, must stay Serializable.
                dest.writeSerializable(video_info);
                dest.writeSerializable(video_ad);

            }

            /**
             * Serializable so it can travel inside the Parcel; it declares no serialVersionUID, so
             * changing its fields changes the computed one.
             */
            public static class VideoInfoBean implements Serializable {

                public String v;
                public String i;
            }
        }
    }

    /**
     * Paging fields returned with the list, all ints.
     */
    public static class InfoBean {

        public int totalnum;
        public int limitnum;
        public int page;
        public int startpos;
        public int maxpage;
    }
}
