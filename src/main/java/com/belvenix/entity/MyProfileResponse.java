/*
 * Wraps one profile object in data. Only uid and sex are ints, so age, height and weight arrive as
 * text and must be parsed before any arithmetic.
 */
package com.belvenix.entity;

import android.annotation.SuppressLint;

import com.belvenix.entity.base.BaseResponse;

/**
 * Silences the Android lint check that asks Parcelable types for a CREATOR field; this class
 * declares none.
 */
@SuppressLint("ParcelCreator")
public class MyProfileResponse extends BaseResponse{

    public MyProfileData data;

    public class MyProfileData {

        public int uid;
        public String nickname;
        public String realname;
        public int sex;
        public String age;
        public String birthday;
        public String star;
        public String oneword;
        public String interest;
        public String place;
        public String mail;
        public String job;
        public String height;
        public String weight;
        public String blood_type;
        public String identityid;
        public String school;
        public String education;
        public String updatetime;
        public String createtime;
    }
}
