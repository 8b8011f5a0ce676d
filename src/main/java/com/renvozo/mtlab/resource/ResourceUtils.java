/*
 * Non-instantiable holder; its nested class exposes a single int constant, resId.
 */
package com.renvozo.mtlab.resource;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static final class ResourceIds {
        public static final int resId = 2131755036;

        private ResourceIds() {
        }
    }
}
