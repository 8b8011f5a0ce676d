/*
 * Event name constants, each string equal to its field name.
 */
package com.renvozo.library.gid2;

public class GidEvents {
    public static String MDID_CHANGED_EVENT = "MDID_CHANGED_EVENT";
    public static String GID_INFO_CHANGED_EVENT = "GID_INFO_CHANGED_EVENT";
}
