/*
 * Orders FilterTag values via FilterManager.compareTags through one shared stateless INSTANCE,
 * with a private constructor. Other argument types throw ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.Comparator;

public final class GroupComparator implements Comparator {

    public static final GroupComparator INSTANCE = new GroupComparator();

    private GroupComparator() {}

    @Override
    public final int compare(Object first, Object second) {
        return FilterManager.compareTags((FilterTag) first, (FilterTag) second);
    }
}
