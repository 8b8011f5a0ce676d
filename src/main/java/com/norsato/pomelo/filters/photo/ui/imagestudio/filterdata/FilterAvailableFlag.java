/*
 * Int constants marking whether a category or material is available.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata;

public @interface FilterAvailableFlag {
    int UNAVAILABLE = 0;
    int AVAILABLE = 1;
}
