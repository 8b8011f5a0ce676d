/*
 * Holds one preset category read from JSON through Gson, using the keys category_id, is_available,
 * name, p_type and sort, along with a list of the market presets in that category. The list starts
 * empty and can be replaced through its setter. The p_type value chooses which view holder class
 * draws the category, and is_available becomes a boolean through isAvailable().
 */
package com.norsato.pomelo.filters.photo.http.entity.preset;

import com.norsato.pomelo.filters.photo.ui.market.PresetBannerHolder;
import com.norsato.pomelo.filters.photo.ui.market.CategoryViewHolder;
import com.norsato.pomelo.filters.photo.ui.market.MarketListViewHolder;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PresetCategoryEntity {

    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("is_available")
    private int isAvailable;
    @SerializedName("name")
    private String name;
    @SerializedName("p_type")
    private int pType;
    @SerializedName("sort")
    private int sort;

    /**
     * Starts as an empty list, so getPresetEntities() returns a usable list before any setter
     * call; setPresetEntities stores the given list reference itself.
     */
    private List<PresetMarketEntity> presetEntities = new ArrayList<>();

    public String getCategoryId() {
        return categoryId;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public String getName() {
        return name;
    }

    public List<PresetMarketEntity> getPresetEntities() {
        return presetEntities;
    }

    public int getSort() {
        return sort;
    }

    /**
     * The caller picks T, so the cast is unchecked. It maps p_type 1 to CategoryViewHolder, 2 to
     * MarketListViewHolder and 3 to PresetBannerHolder; any other value falls back to
     * CategoryViewHolder, including 0 when the key was absent.
     */
    @SuppressWarnings("unchecked")
    public <T extends ItemViewHolder<PresetCategoryEntity>> Class<T> getViewHolder() {
        if (pType == 1) {
            return (Class<T>) CategoryViewHolder.class;
        } else if (pType == 2){
            return (Class<T>) MarketListViewHolder.class;
        } else if (pType == 3){
            return (Class<T>) PresetBannerHolder.class;
        }
        return (Class<T>) CategoryViewHolder.class;
    }

    public int getpType() {
        return pType;
    }

    /**
     * Only the exact value 1 counts as available; 0, 2 or any other number gives false.
     */
    public boolean isAvailable() {
        return isAvailable == 1;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPresetEntities(List<PresetMarketEntity> presetEntities) {
        this.presetEntities = presetEntities;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }
}
