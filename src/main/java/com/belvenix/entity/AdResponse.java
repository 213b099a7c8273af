/*
 * Holds a list of ad entries with title, image and link; each entry is Parcelable so it can travel
 * in an Intent or Bundle.
 */
package com.belvenix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class AdResponse extends BaseResponse {

    public List<AdsBean> ads;

    public static class AdsBean implements Parcelable {

        public String title;
        public String img;
        public String adlink;

        /**
         * Reads the three strings in the same order writeToParcel writes them; a new field must be
         * added to both at the same position or values shift.
         */
        protected AdsBean(Parcel in) {
            title = in.readString();
            img = in.readString();
            adlink = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(img);
            dest.writeString(adlink);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild entries from a Parcel
         * and to size arrays of them.
         */
        public static final Creator<AdsBean> CREATOR = new Creator<AdsBean>() {
            @Override
            public AdsBean createFromParcel(Parcel in) {
                return new AdsBean(in);
            }

            @Override
            public AdsBean[] newArray(int size) {
                return new AdsBean[size];
            }
        };
    }
}
