/*
 * Holds program schedules grouped by day: each ListBean has a daytime value and its programme
 * entries. It does not extend BaseResponse. ProgrammeBean can cross a Parcel, but only s and t are
 * written and read, so type and both timestamps arrive as 0.
 */
package com.belvenix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProgramList2Response {

    public String id;
    public String done;
    public List<ListBean> list;


    public static class ListBean {
        public long daytime;
        public List<ProgrammeBean> programme;
        public static class ProgrammeBean implements Parcelable{
            public int type;
            public long thisTimestamp;
            public long nextTimestamp;
            public int s;
            public String t;

            /**
             * Must read in the order writeToParcel writes, an int then a string; changing the
             * order on one side only misreads the parcel.
             */
            protected ProgrammeBean(Parcel in) {
                s = in.readInt();
                t = in.readString();
            }
            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeInt(s);
                parcel.writeString(t);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android rebuilds instances through this field; newArray only allocates an array of
             * nulls.
             */
            public static final Creator<ProgrammeBean> CREATOR = new Creator<ProgrammeBean>() {
                @Override
                public ProgrammeBean createFromParcel(Parcel in) {
                    return new ProgrammeBean(in);
                }

                @Override
                public ProgrammeBean[] newArray(int size) {
                    return new ProgrammeBean[size];
                }
            };
        }
    }
}
