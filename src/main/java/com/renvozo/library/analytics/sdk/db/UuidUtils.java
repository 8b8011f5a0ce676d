package com.renvozo.library.analytics.sdk.db;

import java.util.UUID;

/**
 * A random id made once per process; every report of the process carries the same one.
 */
public final class UuidUtils {

    private static String sUuid;

    private UuidUtils() {
    }

    /**
     * The process's id; defaultValue only if no id could be made.
     */
    public static synchronized String getUuid(String defaultValue) {
        if (sUuid == null) {
            try {
                sUuid = UUID.randomUUID().toString();
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return sUuid;
    }
}
