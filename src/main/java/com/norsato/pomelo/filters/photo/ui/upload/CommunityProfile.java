/*
 * Data holder that Gson reads from and writes to JSON. Each field's @SerializedName gives the
 * snake_case key it maps to, so renaming a Java field keeps the JSON format but editing an
 * annotation changes it. Every field is a String except gid, which is a long. A key missing from
 * the JSON therefore leaves its string field null but leaves gid at 0. The getters and setters
 * read and write the fields directly, with no checks or conversion, and nothing in the class
 * requires any setter to be called in a particular order.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import com.google.gson.annotations.SerializedName;

public class CommunityProfile {
    /**
     * Gson matches key strings exactly, so each annotation value must equal the key spelling in
     * the JSON being parsed; a mismatch leaves the field null without any error.
     */
    @SerializedName("account_link")
    private String accountLink;
    @SerializedName("account_type")
    private String accountType;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("code")
    private String code;
    @SerializedName("community_account")
    private String communityAccount;
    /**
     * cover_1 and cover_2 are two separate keys rather than an array, and sample_graph_1 through
     * sample_graph_4 work the same way. Adding a fifth sample therefore needs a new field,
     * annotation and accessor pair.
     */
    @SerializedName("cover_1")
    private String cover1;
    @SerializedName("cover_2")
    private String cover2;
    @SerializedName("desc")
    private String desc;
    /**
     * Because this is a primitive long, an absent gid key and an explicit 0 both read back as 0
     * through getGid, so callers cannot tell the two apart.
     */
    @SerializedName("gid")
    private long gid;
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("sample_graph_1")
    private String sampleGraph1;
    @SerializedName("sample_graph_2")
    private String sampleGraph2;
    @SerializedName("sample_graph_3")
    private String sampleGraph3;
    @SerializedName("sample_graph_4")
    private String sampleGraph4;
    @SerializedName("scenes")
    private String scenes;
    @SerializedName("user")
    private String user;

    public void setIcon(String str) {
        this.icon = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setSampleGraph1(String str) {
        this.sampleGraph1 = str;
    }

    public void setSampleGraph2(String str) {
        this.sampleGraph2 = str;
    }

    public void setSampleGraph3(String str) {
        this.sampleGraph3 = str;
    }

    public void setSampleGraph4(String str) {
        this.sampleGraph4 = str;
    }

    public void setScenes(String str) {
        this.scenes = str;
    }

    public void setUser(String str) {
        this.user = str;
    }

    public String getAccountLink() {
        return this.accountLink;
    }

    public String getAccountType() {
        return this.accountType;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getCode() {
        return this.code;
    }

    public String getCommunityAccount() {
        return this.communityAccount;
    }

    public String getCover1() {
        return this.cover1;
    }

    public String getCover2() {
        return this.cover2;
    }

    public String getDesc() {
        return this.desc;
    }

    public long getGid() {
        return this.gid;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public String getSampleGraph1() {
        return this.sampleGraph1;
    }

    public String getSampleGraph2() {
        return this.sampleGraph2;
    }

    public String getSampleGraph3() {
        return this.sampleGraph3;
    }

    public String getSampleGraph4() {
        return this.sampleGraph4;
    }

    public String getScenes() {
        return this.scenes;
    }

    public String getUser() {
        return this.user;
    }

    public void setAccountLink(String str) {
        this.accountLink = str;
    }

    public void setAccountType(String str) {
        this.accountType = str;
    }

    public void setAvatar(String str) {
        this.avatar = str;
    }

    public void setCode(String str) {
        this.code = str;
    }

    public void setCommunityAccount(String str) {
        this.communityAccount = str;
    }

    public void setCover1(String str) {
        this.cover1 = str;
    }

    public void setCover2(String str) {
        this.cover2 = str;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setGid(long j) {
        this.gid = j;
    }
}
