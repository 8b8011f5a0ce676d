/*
 * Sends log lines to logcat, adding the "[GidLog]-" prefix to each tag, once they pass a shared
 * minimum level.
 */
package com.renvozo.library.gid.base;

import android.util.Log;

/**
 * Logging printer printing to logcat.
 */
class LogcatLogger implements LogPrinter {

    /**
     * The default, Log.ASSERT, is above every level the switch prints, so nothing reaches logcat
     * until minLevel is lowered. VERBOSE and ASSERT lines always fall to the default branch.
     */
    static int minLevel = Log.ASSERT;

    private static final String TAG_PREFIX = "[GidLog]-";

    @Override
    public int getLevel() {
        return minLevel;
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (level < minLevel) {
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
            default:
                break;
        }
    }
}
