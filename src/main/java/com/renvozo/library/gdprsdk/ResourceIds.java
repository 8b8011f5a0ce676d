package com.renvozo.library.gdprsdk;

/**
 * 提供资源ID常量。
 */
public final class ResourceIds {

    /**
     * This class cannot be instantiated.
     */
    private ResourceIds() {
    }

    /**
     * Resource ID constants.
     */
    public static final class IdRes{

        /**
         * Compile-time constant, so callers inline this value and must be rebuilt if it changes.
         */
        public static final int resourceId = 2131755036;
        
        /**
         * This class cannot be instantiated.
         */
        private IdRes() {
        }
        
    }

}
