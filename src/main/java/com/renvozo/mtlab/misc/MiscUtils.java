/*
 * Empty class whose private constructor prevents any instance being created.
 */
package com.renvozo.mtlab.misc;

public final class MiscUtils {
    private MiscUtils() {
    }
}
