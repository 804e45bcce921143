/*
 * Holds a uid and a token; @SerializedName fixes the Gson keys "uid" and "token" even if the
 * fields are renamed.
 */
package com.belvenix.entity;

import com.google.gson.annotations.SerializedName;

public class Auth {
    @SerializedName("uid")
    public String uid;

    @SerializedName("token")
    public String token;
}
