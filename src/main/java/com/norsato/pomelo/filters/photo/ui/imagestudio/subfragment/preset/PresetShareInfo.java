/*
 * Gson model for a preset share reply, with the JSON keys "code" and "url"; fields stay null when
 * a key is missing.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.google.gson.annotations.SerializedName;

public class PresetShareInfo {
    @SerializedName("code")
    private String code;
    @SerializedName("url")
    private String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
