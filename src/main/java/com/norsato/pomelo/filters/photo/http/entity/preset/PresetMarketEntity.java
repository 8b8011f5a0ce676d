/*
 * Plain data object that Gson fills from a JSON record, mapping each field by its @SerializedName
 * key; it can also pass through Java serialization because it implements Serializable. Every
 * getter and setter runs inside try/finally around BlockTrace.begin and end, with one numeric id
 * per method, so end runs even when the body returns or throws. Two derived checks, isAvailable()
 * and isNeedPay(), combine raw int flags with status rather than return a stored value. All other
 * members read or write one field without checks.
 */
package com.norsato.pomelo.filters.photo.http.entity.preset;

import com.google.gson.annotations.SerializedName;
import com.nordadex.apm.trace.BlockTrace;

import java.io.Serializable;

/**
 * There is no explicit constructor, so the implicit no-argument one leaves ints at 0 and Strings
 * at null. A JSON object missing a key therefore keeps that default after Gson parsing.
 */
public class PresetMarketEntity implements Serializable {

    /**
     * JSON key m_id; its accessors are spelled getmId and setmId, so search for those names.
     */
    @SerializedName("m_id")
    private String mId;
    @SerializedName("category_id")
    private String categoryId;
    /**
     * Stored as received; no member of this class interprets the value.
     */
    @SerializedName("download_type")
    private int downloadType;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("icon")
    private String icon;
    /**
     * Raw flag from is_available. getIsAvailable returns this number unchanged, while
     * isAvailable() also requires status == 1.
     */
    @SerializedName("is_available")
    private int isAvailable;
    /**
     * status gates both derived checks. Any value other than 1, including the 0 left when the key
     * is absent, makes isAvailable() and isNeedPay() return false.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("file")
    private String file;
    /**
     * Kept as the string that was parsed; nothing in this class compares it with the contents of
     * file.
     */
    @SerializedName("material_md5")
    private String materialMd5;
    @SerializedName("sort")
    private int sort;
    /**
     * Raw is_paid flag; isNeedPay() treats only the value 1 as set, so 2 or -1 behave like 0.
     */
    @SerializedName("is_paid")
    private int isPaid;
    /**
     * Kept as one string; this class does not split or parse it.
     */
    @SerializedName("scenes")
    private String scenes;
    @SerializedName("account_link")
    private String accountLink;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("community_account")
    private String communityAccount;
    @SerializedName("account_type")
    private String accountType;
    /**
     * The four sample_graph keys map to four separate fields, not a list, and each has its own
     * getter and setter pair.
     */
    @SerializedName("sample_graph_1")
    private String sampleGraph1;
    @SerializedName("sample_graph_2")
    private String sampleGraph2;
    @SerializedName("sample_graph_3")
    private String sampleGraph3;
    @SerializedName("sample_graph_4")
    private String sampleGraph4;
    /**
     * cover_1 and cover_2 likewise map to two separate fields with their own accessors.
     */
    @SerializedName("cover_1")
    private String cover1;
    @SerializedName("cover_2")
    private String cover2;
    @SerializedName("deeplink")
    private String deeplink;
    @SerializedName("code")
    private String code;
    @SerializedName("user")
    private String user;

    public String getmId() {
        // begin(101) sits inside the try, so finally calls end(101) whenever the try is entered,
        // even if begin or the read throws. The field value is captured for the return before end
        // runs.
        try {
            BlockTrace.begin(101);
            return mId;
        } finally {
            BlockTrace.end(101);
        }
    }

    /**
     * Setters accept null or any value without validation; a later getter returns exactly what was
     * last set or parsed.
     */
    public void setmId(String mId) {
        try {
            // Each setter uses the id after its getter's, here 102 after 101, and the assignment
            // completes before end(102) runs.
            BlockTrace.begin(102);
            this.mId = mId;
        } finally {
            BlockTrace.end(102);
        }
    }

    public String getCategoryId() {
        try {
            BlockTrace.begin(103);
            return categoryId;
        } finally {
            BlockTrace.end(103);
        }
    }

    public void setCategoryId(String categoryId) {
        try {
            BlockTrace.begin(104);
            this.categoryId = categoryId;
        } finally {
            BlockTrace.end(104);
        }
    }

    public int getDownloadType() {
        try {
            BlockTrace.begin(105);
            return downloadType;
        } finally {
            BlockTrace.end(105);
        }
    }

    public void setDownloadType(int downloadType) {
        try {
            BlockTrace.begin(106);
            this.downloadType = downloadType;
        } finally {
            BlockTrace.end(106);
        }
    }

    public String getName() {
        try {
            BlockTrace.begin(107);
            return name;
        } finally {
            BlockTrace.end(107);
        }
    }

    public void setName(String name) {
        try {
            BlockTrace.begin(108);
            this.name = name;
        } finally {
            BlockTrace.end(108);
        }
    }

    public String getDesc() {
        try {
            BlockTrace.begin(109);
            return desc;
        } finally {
            BlockTrace.end(109);
        }
    }

    public void setDesc(String desc) {
        try {
            BlockTrace.begin(110);
            this.desc = desc;
        } finally {
            BlockTrace.end(110);
        }
    }

    public String getIcon() {
        try {
            BlockTrace.begin(111);
            return icon;
        } finally {
            BlockTrace.end(111);
        }
    }

    public void setIcon(String icon) {
        try {
            BlockTrace.begin(112);
            this.icon = icon;
        } finally {
            BlockTrace.end(112);
        }
    }

    public int getIsAvailable() {
        try {
            BlockTrace.begin(113);
            return isAvailable;
        } finally {
            BlockTrace.end(113);
        }
    }

    public void setIsAvailable(int isAvailable) {
        try {
            BlockTrace.begin(114);
            this.isAvailable = isAvailable;
        } finally {
            BlockTrace.end(114);
        }
    }

    public int getStatus() {
        try {
            BlockTrace.begin(115);
            return status;
        } finally {
            BlockTrace.end(115);
        }
    }

    public void setStatus(int status) {
        try {
            BlockTrace.begin(116);
            this.status = status;
        } finally {
            BlockTrace.end(116);
        }
    }

    public String getFile() {
        try {
            BlockTrace.begin(117);
            return file;
        } finally {
            BlockTrace.end(117);
        }
    }

    public void setFile(String file) {
        try {
            BlockTrace.begin(118);
            this.file = file;
        } finally {
            BlockTrace.end(118);
        }
    }

    public String getMaterialMd5() {
        try {
            BlockTrace.begin(119);
            return materialMd5;
        } finally {
            BlockTrace.end(119);
        }
    }

    public void setMaterialMd5(String materialMd5) {
        try {
            BlockTrace.begin(120);
            this.materialMd5 = materialMd5;
        } finally {
            BlockTrace.end(120);
        }
    }

    public int getSort() {
        try {
            BlockTrace.begin(121);
            return sort;
        } finally {
            BlockTrace.end(121);
        }
    }

    public void setSort(int sort) {
        try {
            BlockTrace.begin(122);
            this.sort = sort;
        } finally {
            BlockTrace.end(122);
        }
    }

    public int getIsPaid() {
        try {
            BlockTrace.begin(123);
            return isPaid;
        } finally {
            BlockTrace.end(123);
        }
    }

    public void setIsPaid(int isPaid) {
        try {
            BlockTrace.begin(124);
            this.isPaid = isPaid;
        } finally {
            BlockTrace.end(124);
        }
    }

    public String getScenes() {
        try {
            BlockTrace.begin(125);
            return scenes;
        } finally {
            BlockTrace.end(125);
        }
    }

    public void setScenes(String scenes) {
        try {
            BlockTrace.begin(126);
            this.scenes = scenes;
        } finally {
            BlockTrace.end(126);
        }
    }

    /**
     * Ids jump here to 133/134, while the next pairs use 129 to 132 and getUser/setUser use
     * 127/128. Id order therefore does not follow declaration order, so look up a method's id
     * directly.
     */
    public String getAccountLink() {
        try {
            BlockTrace.begin(133);
            return accountLink;
        } finally {
            BlockTrace.end(133);
        }
    }

    public void setAccountLink(String accountLink) {
        try {
            BlockTrace.begin(134);
            this.accountLink = accountLink;
        } finally {
            BlockTrace.end(134);
        }
    }

    public String getAvatar() {
        try {
            BlockTrace.begin(129);
            return avatar;
        } finally {
            BlockTrace.end(129);
        }
    }

    public void setAvatar(String avatar) {
        try {
            BlockTrace.begin(130);
            this.avatar = avatar;
        } finally {
            BlockTrace.end(130);
        }
    }

    public String getCommunityAccount() {
        try {
            BlockTrace.begin(131);
            return communityAccount;
        } finally {
            BlockTrace.end(131);
        }
    }

    public void setCommunityAccount(String communityAccount) {
        try {
            BlockTrace.begin(132);
            this.communityAccount = communityAccount;
        } finally {
            BlockTrace.end(132);
        }
    }

    public String getAccountType() {
        try {
            BlockTrace.begin(135);
            return accountType;
        } finally {
            BlockTrace.end(135);
        }
    }

    public void setAccountType(String accountType) {
        try {
            BlockTrace.begin(136);
            this.accountType = accountType;
        } finally {
            BlockTrace.end(136);
        }
    }

    public String getSampleGraph1() {
        try {
            BlockTrace.begin(137);
            return sampleGraph1;
        } finally {
            BlockTrace.end(137);
        }
    }

    public void setSampleGraph1(String sampleGraph1) {
        try {
            BlockTrace.begin(138);
            this.sampleGraph1 = sampleGraph1;
        } finally {
            BlockTrace.end(138);
        }
    }

    public String getSampleGraph2() {
        try {
            BlockTrace.begin(139);
            return sampleGraph2;
        } finally {
            BlockTrace.end(139);
        }
    }

    public void setSampleGraph2(String sampleGraph2) {
        try {
            BlockTrace.begin(140);
            this.sampleGraph2 = sampleGraph2;
        } finally {
            BlockTrace.end(140);
        }
    }

    public String getSampleGraph3() {
        try {
            BlockTrace.begin(141);
            return sampleGraph3;
        } finally {
            BlockTrace.end(141);
        }
    }

    public void setSampleGraph3(String sampleGraph3) {
        try {
            BlockTrace.begin(142);
            this.sampleGraph3 = sampleGraph3;
        } finally {
            BlockTrace.end(142);
        }
    }

    public String getSampleGraph4() {
        try {
            BlockTrace.begin(143);
            return sampleGraph4;
        } finally {
            BlockTrace.end(143);
        }
    }

    public void setSampleGraph4(String sampleGraph4) {
        try {
            BlockTrace.begin(144);
            this.sampleGraph4 = sampleGraph4;
        } finally {
            BlockTrace.end(144);
        }
    }

    public String getCover1() {
        try {
            BlockTrace.begin(145);
            return cover1;
        } finally {
            BlockTrace.end(145);
        }
    }

    public void setCover1(String cover1) {
        try {
            BlockTrace.begin(146);
            this.cover1 = cover1;
        } finally {
            BlockTrace.end(146);
        }
    }

    public String getCover2() {
        try {
            BlockTrace.begin(147);
            return cover2;
        } finally {
            BlockTrace.end(147);
        }
    }

    public void setCover2(String cover2) {
        try {
            BlockTrace.begin(148);
            this.cover2 = cover2;
        } finally {
            BlockTrace.end(148);
        }
    }

    public String getDeeplink() {
        try {
            BlockTrace.begin(149);
            return deeplink;
        } finally {
            BlockTrace.end(149);
        }
    }

    public void setDeeplink(String deeplink) {
        try {
            BlockTrace.begin(150);
            this.deeplink = deeplink;
        } finally {
            BlockTrace.end(150);
        }
    }

    /**
     * Shares its name with the bean-style form of the isAvailable field. getIsAvailable() returns
     * the raw flag, while this method returns the combined result.
     */
    public boolean isAvailable() {
        try {
            BlockTrace.begin(151);
            // Both conditions must hold. isAvailable 1 with status 1 gives true; isAvailable 1
            // with status 0, or 0 with status 1, gives false.
            return isAvailable == 1 && status == 1;
        } finally {
            BlockTrace.end(151);
        }
    }

    /**
     * Uses status as well as isPaid, so it is not the same as getIsPaid() == 1.
     */
    public boolean isNeedPay() {
        try {
            BlockTrace.begin(152);
            // Same shape as isAvailable(): isPaid 1 with status 1 gives true, while isPaid 1 with
            // status 2 gives false.
            return isPaid==1 && status ==1;
        } finally {
            BlockTrace.end(152);
        }
    }

    public String getCode() {
        try {
            BlockTrace.begin(153);
            return code;
        } finally {
            BlockTrace.end(153);
        }
    }

    public void setCode(String code) {
        try {
            BlockTrace.begin(154);
            this.code = code;
        } finally {
            BlockTrace.end(154);
        }
    }

    /**
     * Id 127 fills the gap between setScenes (126) and getAvatar (129).
     */
    public String getUser() {
        try {
            BlockTrace.begin(127);
            return user;
        } finally {
            BlockTrace.end(127);
        }
    }

    public void setUser(String user) {
        try {
            BlockTrace.begin(128);
            this.user = user;
        } finally {
            BlockTrace.end(128);
        }
    }
}
