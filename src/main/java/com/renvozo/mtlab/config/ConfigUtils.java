/*
 * Empty, non-instantiable class: a private constructor is its only member.
 */
package com.renvozo.mtlab.config;

public final class ConfigUtils {
    private ConfigUtils() {
    }
}
