/*
 * Stateless comparator for PresetCategoryEntity, shared through INSTANCE and used by
 * CategoriesCallback to sort the view model's categories.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import com.norsato.pomelo.filters.photo.http.entity.preset.PresetCategoryEntity;

import java.util.Comparator;

// Orders categories by descending sort value.
public final class CategorySortComparator implements Comparator {
    public static final CategorySortComparator INSTANCE = new CategorySortComparator();

    private CategorySortComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        PresetCategoryEntity presetCategoryEntity = (PresetCategoryEntity) obj;
        PresetCategoryEntity presetCategoryEntity2 = (PresetCategoryEntity) obj2;
        // Subtracting the first sort from the second puts the larger sort first: sorts 5 and 2
        // give 2 - 5 = -3, so 5 comes ahead.
        return presetCategoryEntity2.getSort() - presetCategoryEntity.getSort();
    }
}
