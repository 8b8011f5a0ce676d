package com.norsato.pomelo.filters.photo.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The app API's answer envelope; the payload sits under "data".
 */
public class HttpResult<T> {

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
