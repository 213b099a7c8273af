/*
 * Holds a list of activities with id, subject, start time and image URL, and overrides toString on
 * both types for readable output.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class JoinResponse extends BaseResponse {
        public List<JoinData> data;

        @Override
        public String toString() {
            // String concatenation calls the list's toString, which calls each JoinData.toString;
            // a null list prints data=null.
            return "JoinResponse{" +
                    "data=" + data +
                    '}';
        }

        public static class JoinData {
            public String Id;
            public String Subject;
            public String StartTime;
            public String ImgUrl;

            @Override
            public String toString() {
                // Example: Id "5" and Subject "Run" give JoinData{Id='5', Subject='Run',
                // StartTime='null', ImgUrl='null'} when the other fields are unset.
                return "JoinData{" +
                        "Id='" + Id + '\'' +
                        ", Subject='" + Subject + '\'' +
                        ", StartTime='" + StartTime + '\'' +
                        ", ImgUrl='" + ImgUrl + '\'' +
                        '}';
            }
        }
}
