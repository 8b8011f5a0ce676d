/*
 * Int constants for a material's status field: off or on.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata;

public @interface FilterMaterialStatus {
    int STATUS_OFF = 0;
    int STATUS_ON = 1;
}
