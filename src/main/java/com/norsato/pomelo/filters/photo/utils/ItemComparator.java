/*
 * Orders LocalComparable items by handing each comparison to ListDiffUtils.compareForSort. It
 * holds no state, and the private constructor leaves INSTANCE as the only one.
 */
package com.norsato.pomelo.filters.photo.utils;

import com.norsato.pomelo.filters.photo.base.LocalComparable;

import java.util.Comparator;

/**
 * Stateless comparator shared by ListDiffUtils; the order is ListDiffUtils.compareForSort.
 */
public final class ItemComparator implements Comparator<LocalComparable> {
    public static final ItemComparator INSTANCE = new ItemComparator();

    private ItemComparator() {
    }

    @Override
    public int compare(LocalComparable first, LocalComparable second) {
        return ListDiffUtils.compareForSort(first, second);
    }
}
