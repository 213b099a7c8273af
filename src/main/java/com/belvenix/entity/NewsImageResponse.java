/*
 * Gallery news reply: a title and a list of image and caption pairs, with public fields filled
 * from JSON.
 */
package com.belvenix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 图集新闻
 */
public class NewsImageResponse extends BaseResponse {

    public String title;
    public List<ImgData> imgdata;

    /**
     * Parcelable because the image list is handed to the image page in an Intent.
     */
    public static class ImgData implements Parcelable {

        public String image;
        public String text;

        public ImgData() {
        }

        /**
         * Reads image then text, the order writeToParcel writes them; changing one side without
         * the other swaps or corrupts the fields.
         */
        protected ImgData(Parcel in) {
            image = in.readString();
            text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image);
            dest.writeString(text);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * Parcelable needs this static CREATOR to rebuild objects and arrays on the receiving
         * side.
         */
        public static final Creator<ImgData> CREATOR = new Creator<ImgData>() {
            @Override
            public ImgData createFromParcel(Parcel in) {
                return new ImgData(in);
            }

            @Override
            public ImgData[] newArray(int size) {
                return new ImgData[size];
            }
        };
    }
}
