/*
 * Gson-mapped model of one filter material, linking a material id to a category id along with
 * file, checksum, share link and sort data. md5 is the only field with a setter.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata;

import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.google.gson.annotations.SerializedName;

public class FilterMaterial {

    @SerializedName("m_id")
    private String materialId;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("is_available")
    @FilterAvailableFlag
    private int isAvailable;
    /**
     * Expected to hold a FilterMaterialStatus value.
     */
    @SerializedName("status")
    @FilterMaterialStatus
    private int status;
    @SerializedName("file")
    private String file;
    @SerializedName("sort")
    private int sort;
    @SerializedName("desc")
    private String desc;
    @SerializedName("b_type")
    @FilterMaterialType
    private int bType;
    /**
     * Checksum from the md5 key; unlike the other fields, it can be replaced after parsing through
     * setMd5.
     */
    @SerializedName("md5")
    private String md5;
    @SerializedName("share_url")
    private String shareUrl;

    /**
     * Both ids must pass MathUtils.isDigitsOnly, so a material with a numeric m_id but a
     * non-numeric category_id is dropped by FilterDataManager.buildMaterials, just like a null
     * entry.
     */
    public static boolean isValid(FilterMaterial model) {
        return model != null && MathUtils.isDigitsOnly(model.getCategoryId()) && MathUtils.isDigitsOnly(model.getMaterialId());
    }

    public String getDesc() {
        return desc;
    }

    public String getFile() {
        return file;
    }

    public String getMd5() {
        return md5;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getSort() {
        return sort;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public String getName() {
        return name;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getBType() {
        return bType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
