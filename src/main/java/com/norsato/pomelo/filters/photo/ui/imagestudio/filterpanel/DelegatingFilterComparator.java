package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.Comparator;

/**
 * Hands FilterEntity pairs to FilterManager.compareFilters with the wrapped comparator; other
 * argument types throw ClassCastException.
 */
public final class DelegatingFilterComparator implements Comparator {

    public DelegatingFilterComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        return FilterManager.compareFilters(this.comparator, (FilterEntity) first, (FilterEntity) second);
    }

    public final Comparator comparator;
}
