package net.jalvovia.util;

import android.util.Log;

/**
 * The library's log output; logger can be replaced to route the lines elsewhere.
 */
public final class LogHelper {

    public static Logger logger = new Logger();

    private LogHelper() {
    }

    public static class Logger {

        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
