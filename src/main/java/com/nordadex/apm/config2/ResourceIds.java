/*
 * Holds one compiled integer resource id in a nested holder class that cannot be instantiated.
 */
package com.nordadex.apm.config2;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class Ids {

        public static final int resourceId = 2131755149;

        private Ids() {
        }
    }
}
