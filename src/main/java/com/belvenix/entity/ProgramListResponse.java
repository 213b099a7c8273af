/*
 * Wraps a weekly schedule: data holds being and a list of days, and each day has weekday, monthday
 * and its programs. ProgramlistBean carries all three of its fields through a Parcel. being is a
 * string on DataBean but an int on each program.
 */
package com.belvenix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class ProgramListResponse extends BaseResponse{

    public DataBean data;



    public static class DataBean {

        public String being;
        public List<WprogramlistBean> wprogramlist;

        public static class WprogramlistBean {

            public String weekday;
            public String monthday;
            public List<ProgramlistBean> programlist;

            public static class ProgramlistBean implements Parcelable {

                public String showtime;
                public String program;
                public int being;

                /**
                 * Reads showtime, program, then being, mirroring writeToParcel. A field added to
                 * one side must be added to the other at the same position. Because this
                 * constructor is declared, Java supplies no no-argument one.
                 */
                protected ProgramlistBean(Parcel in) {
                    showtime = in.readString();
                    program = in.readString();
                    being = in.readInt();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(showtime);
                    dest.writeString(program);
                    dest.writeInt(being);
                }

                /**
                 * Returning 0 means the parcel holds no file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ProgramlistBean> CREATOR = new Creator<ProgramlistBean>() {
                    @Override
                    public ProgramlistBean createFromParcel(Parcel in) {
                        return new ProgramlistBean(in);
                    }

                    @Override
                    public ProgramlistBean[] newArray(int size) {
                        return new ProgramlistBean[size];
                    }
                };
            }
        }
    }
}
