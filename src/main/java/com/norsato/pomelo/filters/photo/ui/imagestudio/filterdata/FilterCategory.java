/*
 * Gson-mapped model of one filter category, with fields bound to JSON keys by SerializedName and
 * read only through getters.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata;

import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.google.gson.annotations.SerializedName;

public class FilterCategory {

    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    /**
     * Expected to hold FilterAvailableFlag.UNAVAILABLE or AVAILABLE.
     */
    @SerializedName("is_available")
    @FilterAvailableFlag
    private int isAvailable;
    @SerializedName("sort")
    private int sort;
    @SerializedName("desc")
    private String desc;
    /**
     * Holds one of the FilterCategoryType values, read from the b_type key.
     */
    @SerializedName("b_type")
    @FilterCategoryType
    private int bType;

    /**
     * Rejects null models and any whose category id fails MathUtils.isDigitsOnly;
     * FilterDataManager drops rejected entries before building FilterGroup objects.
     */
    public static boolean isValid(FilterCategory model) {
        return model != null && MathUtils.isDigitsOnly(model.getCategoryId());
    }

    public String getDesc() {
        return desc;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public String getName() {
        return name;
    }

    public int getBType() {
        return bType;
    }

    public int getSort() {
        return sort;
    }
}
