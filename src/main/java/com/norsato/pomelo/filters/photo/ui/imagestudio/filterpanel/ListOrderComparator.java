/*
 * Orders FilterGroup values by passing them to FilterManager.compareGroups with the list given at
 * construction. The list is held by reference, so later changes to it affect ordering.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.Comparator;
import java.util.List;

public final class ListOrderComparator implements Comparator {

    public ListOrderComparator(List comparatorList) {
        this.comparatorList = comparatorList;
    }

    @Override
    public final int compare(Object first, Object second) {
        return FilterManager.compareGroups(this.comparatorList, (FilterGroup) first, (FilterGroup) second);
    }

    public final List comparatorList;
}
