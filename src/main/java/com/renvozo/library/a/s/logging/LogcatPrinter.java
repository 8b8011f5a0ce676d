/*
 * Writes messages to Android logcat with a fixed tag prefix, mapping each level to the matching
 * Log method. The default level ASSERT drops every DEBUG to ERROR message, so logcat shows nothing
 * until AnalyticsLog.setLevels lowers it.
 */
package com.renvozo.library.a.s.logging;

import android.util.Log;

/**
 * Print the message to logcat.
 *
 */
class LogcatPrinter implements LogPrinter {

    static int level = Log.ASSERT;
    private static final String TAG_PREFIX = "[TeemoLog]-";

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void println(int level, String tag, String msg) {
        if (level < this.level) {
            return;
        }
        switch (level) {
            case Log.DEBUG:
                Log.d(TAG_PREFIX + tag, msg);
                break;
            case Log.INFO:
                Log.i(TAG_PREFIX + tag, msg);
                break;
            case Log.WARN:
                Log.w(TAG_PREFIX + tag, msg);
                break;
            case Log.ERROR:
                Log.e(TAG_PREFIX + tag, msg);
                break;
        }
    }
}
