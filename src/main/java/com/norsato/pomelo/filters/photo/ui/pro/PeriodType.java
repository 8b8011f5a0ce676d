/*
 * Int codes for a product's billing period, turned into names by ProUtils.getPeriodName.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

public @interface PeriodType {
    public static final int MONTHLY = 1;
    public static final int ONE_TIME = 3;
    public static final int WEEKLY = 0;
    public static final int YEARLY = 2;
}
