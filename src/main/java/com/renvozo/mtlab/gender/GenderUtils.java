/*
 * Holds nothing; its private constructor prevents any instance from being created.
 */
package com.renvozo.mtlab.gender;

public final class GenderUtils {
    private GenderUtils() {
    }
}
