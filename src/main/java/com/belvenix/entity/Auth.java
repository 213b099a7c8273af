/*
 * Gson's SerializedName pins the JSON keys "uid" and "token", so renaming the fields keeps the
 * wire names.
 */
package com.belvenix.entity;

import com.google.gson.annotations.SerializedName;

public class Auth {
    @SerializedName("uid")
    public String uid;
    @SerializedName("token")
    public String token;
}
