/*
 * Int constants for the three material kinds stored in bType.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata;

public @interface FilterMaterialType {
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;
}
