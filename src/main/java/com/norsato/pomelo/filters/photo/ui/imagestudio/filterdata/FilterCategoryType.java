/*
 * Int constants for the two category kinds stored in bType.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata;

public @interface FilterCategoryType {
    int TYPE_FIRST = 1;
    int TYPE_SECOND = 2;
}
