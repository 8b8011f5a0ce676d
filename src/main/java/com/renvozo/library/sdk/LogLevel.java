package com.renvozo.library.sdk;

import android.util.Log;

/**
 * How much the analytics SDK logs, to logcat and to its log file: everything from this level up.
 * NONE logs nothing.
 */
public enum LogLevel {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    NONE(Log.ASSERT + 1);

    /** The android.util.Log priority. */
    public final int level;

    LogLevel(int level) {
        this.level = level;
    }
}
