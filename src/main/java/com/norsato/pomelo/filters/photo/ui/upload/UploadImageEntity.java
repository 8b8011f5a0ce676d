/*
 * Serializable record of one image to publish, holding its publish type, local path, an optional
 * extra object, a remote path and an upload Token. Both constructors set the type and local path,
 * and the second also sets extra. The token is filled in only through its setter. Java
 * serialization throws NotSerializableException if extra or token holds an object that is not
 * Serializable.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import com.norsato.pomelo.filters.photo.http.entity.upload.Token;

import java.io.Serializable;

public class UploadImageEntity implements Serializable {

    /**
     * The annotation performs no check, so any int is stored here, including values outside 0 to
     * 3.
     */
    @PublishType
    private int publishType;

    private String locaPath;

    private Object extra;

    private String onlinePath;

    private Token token;

    public UploadImageEntity(@PublishType int publishType, String locaPath) {
        this.publishType = publishType;
        this.locaPath = locaPath;
        this.onlinePath = onlinePath;
    }

    public UploadImageEntity(@PublishType int publishType, String locaPath, Object extra) {
        this.publishType = publishType;
        this.locaPath = locaPath;
        this.onlinePath = onlinePath;
        this.extra = extra;
    }

    public Object getExtra() {
        return extra;
    }

    public String getLocaPath() {
        return locaPath;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public int getPublishType() {
        return publishType;
    }

    public Token getToken() {
        return token;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setLocaPath(String locaPath) {
        this.locaPath = locaPath;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    /**
     * Names the publish type values 0 through 3. Nothing in this class maps them to behavior.
     */
    public @interface PublishType{
        int TYPE_0 = 0;

        int TYPE_1 = 1;

        int TYPE_2 = 2;

        int TYPE_3 = 3;
    }

}
