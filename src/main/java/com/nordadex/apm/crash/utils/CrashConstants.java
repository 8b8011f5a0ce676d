/*
 * Holds a log tag constant behind a singleton instance with a private constructor.
 */
package com.nordadex.apm.crash.utils;

public final class CrashConstants {
    public static final CrashConstants INSTANCE = new CrashConstants();
    public static final String TAG = "PIX_Crash_Leak";

    private CrashConstants(){}
}
