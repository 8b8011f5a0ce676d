/*
 * Int codes for where the pro flow was opened from; ProUtils.getPromoSource turns each one into a
 * source string, for example HSL (1) into "hsl".
 */
package com.norsato.pomelo.filters.photo.ui.pro;

public @interface ProEntrySource {
    public static final int ELIMINATE = 11;
    public static final int FILTER = 2;
    public static final int HOME_AD = 10;
    public static final int HOME_PRO = 0;
    public static final int HSL = 1;
    public static final int LOOK = 9;
    public static final int PRESET = 3;
    public static final int PRESET_CUSTOM = 8;
    public static final int PRESET_LIMIT = 7;
    public static final int SELECT_MORE = 5;
    public static final int SET_PRO = 6;
    public static final int USE_MORE = 4;
}
