/*
 * Repeats the app's generated resource ids as constants grouped by resource type, so SDK code
 * refers to them through this class.
 */
package com.renvozo.library.analytics.sdk.info;

import com.norsato.pomelo.filters.photo.R;

/**
 * The app's resources that configure the analytics SDK.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    /**
     * String resources, read with Resources.getString.
     */
    public static final class StringIds {
        public static final int appKey = R.string.appKey;
        public static final int appPassword = R.string.appPassword;
        public static final int rsaKey = R.string.rsaKey;
        public static final int abAesKey = R.string.abAesKey;

        private StringIds() {
        }
    }

    /** Integer resources. */
    public static final class DimenIds {
        public static final int etVersion = R.integer.etVersion;
        public static final int abAesVersion = R.integer.abAesVersion;

        private DimenIds() {
        }
    }
}
