// Stand-in for the maker's logging helper (com.renvozo.library.util.Debug, not served): the called
// static log methods, written to android.util.Log and filtered by the level the app sets.
package com.renvozo.library.util.Debug;

import android.util.Log;

public final class Debug {

    public enum DebugLevel { VERBOSE, DEBUG, INFO, WARNING, ERROR, NONE }

    private static final String DEFAULT_TAG = "Debug";
    private static volatile DebugLevel level = DebugLevel.VERBOSE;

    private Debug() {
    }

    public static void setDebugLevel(DebugLevel debugLevel) {
        level = debugLevel;
    }

    public static DebugLevel getDebugLevel() {
        return level;
    }

    private static void write(DebugLevel at, String tag, String msg, Throwable tr) {
        if (at.ordinal() < level.ordinal()) {
            return;
        }
        String text = msg == null ? "null" : msg;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        int priority;
        switch (at) {
            case VERBOSE: priority = Log.VERBOSE; break;
            case DEBUG: priority = Log.DEBUG; break;
            case INFO: priority = Log.INFO; break;
            case WARNING: priority = Log.WARN; break;
            default: priority = Log.ERROR; break;
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
    }

    // verbose
    public static void verbose(String tag, String msg) { write(DebugLevel.VERBOSE, tag, msg, null); }

    // debug
    public static void debug(String tag, String msg) { write(DebugLevel.DEBUG, tag, msg, null); }
    public static void log(String tag, String msg) { write(DebugLevel.DEBUG, tag, msg, null); }
    public static void print(String tag, String msg) { write(DebugLevel.DEBUG, tag, msg, null); }
    public static void debug(String msg) { write(DebugLevel.DEBUG, null, msg, null); }

    // info
    public static void info(String tag, String msg) { write(DebugLevel.INFO, tag, msg, null); }

    // warning
    public static void warn(String tag, String msg) { write(DebugLevel.WARNING, tag, msg, null); }

    // error
    public static void error(String tag, String msg) { write(DebugLevel.ERROR, tag, msg, null); }
    public static void error(String tag, String msg, Throwable tr) { write(DebugLevel.ERROR, tag, msg, tr); }

    // exceptions
    public static void error(Throwable tr) { write(DebugLevel.ERROR, null, String.valueOf(tr), tr); }
    public static void logException(Throwable tr) { write(DebugLevel.WARNING, null, String.valueOf(tr), tr); }
    public static void printException(Throwable tr) { write(DebugLevel.WARNING, null, String.valueOf(tr), tr); }
    public static void printStackTrace(Throwable tr) { write(DebugLevel.WARNING, null, String.valueOf(tr), tr); }
}
