/*
 * Groups the event name strings for crash, ANR, custom error and initialization events as
 * constants on a singleton that cannot be instantiated.
 */
package com.nordadex.apm.crash.utils;

public final class CrashEventConstant {
    public static final CrashEventConstant INSTANCE = new CrashEventConstant();
    public static final String EVENT_PIX_CRASH = "android_crash";
    public static final String EVENT_PIX_ANR = "android_anr";
    public static final String EVENT_PIX_ERROR = "android_custom_err";
    public static final String EVENT_PIX_CRASH_INIT = "android_init";

    private CrashEventConstant(){}
}
