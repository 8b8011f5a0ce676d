package com.norsato.pomelo.filters.photo.utils;

/**
 * A simple static methods to be called at the start of your own methods to verify correct
 * arguments and state.
 *
 */
public class Preconditions {

    /**
     * Throws NullPointerException for null; otherwise returns without effect.
     */
    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("check no null!");
        }
    }

}
