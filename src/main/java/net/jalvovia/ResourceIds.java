/*
 * Holds one integer constant in a nested holder; neither class can be instantiated.
 */
package net.jalvovia;

public final class ResourceIds {

    private ResourceIds() {

    }

    public static final class Ids {
        private Ids() {

        }

        public static final int resourceId = 2131755036;
    }

}
