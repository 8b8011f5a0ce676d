package com.norsato.pomelo.filters.photo.http.entity.upload;

import com.google.gson.annotations.SerializedName;

/**
 * A storage token: uuid names the uploaded object and token is sent as its bearer token.
 */
public class Token {

    @SerializedName("uuid")
    private String uuid;
    @SerializedName("token")
    private String token;

    public String getUuid() {
        return uuid;
    }

    public String getToken() {
        return token;
    }
}
