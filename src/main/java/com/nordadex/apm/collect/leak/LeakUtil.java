/*
 * Holds no members; the private constructor blocks instantiation from outside.
 */
package com.nordadex.apm.collect.leak;

public final class LeakUtil {
    private LeakUtil() {
    }
}
