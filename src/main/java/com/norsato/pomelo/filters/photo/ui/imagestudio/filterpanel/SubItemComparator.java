/*
 * Orders FilterEntity values within one FilterTag by passing that group and both items to
 * FilterManager.compareSubItems. Other argument types throw ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.Comparator;

public final class SubItemComparator implements Comparator {

    public SubItemComparator(FilterTag group) {
        this.group = group;
    }

    @Override
    public final int compare(Object first, Object second) {
        return FilterManager.compareSubItems(this.group, (FilterEntity) first, (FilterEntity) second);
    }

    public final FilterTag group;
}
