/*
 * Holds a single string, $id, and writes it to an Android Parcel. CREATOR rebuilds an Id from that
 * Parcel through the private constructor.
 */
package com.belvenix.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <b>类描述：</b>Id类 用于存储$id字段<br>
 */
public class Id implements Parcelable {
    private String $id;

    public String get$id() {
        return this.$id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.$id);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Here that is one string, and it may
     * be null.
     */
    private Id(Parcel in) {
        this.$id = in.readString();
    }

    public Id() {
    }

    public static final Creator<Id> CREATOR = new Creator<Id>() {
        public Id createFromParcel(Parcel in) {
            return new Id(in);
        }

        public Id[] newArray(int size) {
            return new Id[size];
        }
    };
}
