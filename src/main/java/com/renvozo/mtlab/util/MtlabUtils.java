/*
 * Non-instantiable empty class; a private constructor is its only member.
 */
package com.renvozo.mtlab.util;

public final class MtlabUtils {
    private MtlabUtils() {
    }
}
