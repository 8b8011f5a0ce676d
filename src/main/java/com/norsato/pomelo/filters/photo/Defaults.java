/*
 * Holds one shared integer constant, ZERO, equal to 0.
 */
package com.norsato.pomelo.filters.photo;

public class Defaults {
    public static final int ZERO = 0;
}
