/*
 * Routes SDK log calls through a chain of printers: a logcat printer, a buffered file printer, and
 * any printers added later. Each call first checks a cached threshold, which is the lowest level
 * among all printers. Only then does it format the message and pass it to every printer, each of
 * which applies its own level. The threshold is recomputed only in setLevels and setPrinter, so
 * one of those must follow any level change.
 */
package com.renvozo.library.a.s.logging;

import android.util.Log;

import com.renvozo.library.gid.base.ChainNode;

/**
 * SDK log facade.
 */
public final class AnalyticsLog {

    public static final int LEVEL_ASSERT = Log.ASSERT;
    public static final int LEVEL_ERROR = Log.ERROR;
    public static final int LEVEL_WARN = Log.WARN;
    public static final int LEVEL_INFO = Log.INFO;
    public static final int LEVEL_DEBUG = Log.DEBUG;

    /**
     * Starts at ERROR, which matches the lower of the two built-in printers' defaults (logcat
     * ASSERT, file ERROR).
     */
    private static int level = LEVEL_ERROR;

    private static final String LOG_FORMAT = "[BlueHoleAnalytics][%s]:%s";

    public static void setLevels(int logcatLevel, int printerLevel) {
        // Values outside DEBUG..ASSERT (3..7) are raised to ASSERT. For example, setLevels(2, 4)
        // leaves logcat at 7, the file printer at 4, and the shared threshold at 4.
        LogcatPrinter.level = (logcatLevel > LEVEL_ASSERT || logcatLevel < LEVEL_DEBUG) ? LEVEL_ASSERT : logcatLevel;
        BufferedLogPrinter.level = (printerLevel > LEVEL_ASSERT || printerLevel < LEVEL_DEBUG) ? LEVEL_ASSERT : printerLevel;
        level = CompositeLogPrinter.INSTANCE.getLevel();
    }

    public static void setPrinter(LogPrinter printer) {
        CompositeLogPrinter.INSTANCE.printers.append(printer);
        level = CompositeLogPrinter.INSTANCE.getLevel();
    }

    public static void debug(String tag, String msg) {
        if (AnalyticsLog.level <= LEVEL_DEBUG) {
            CompositeLogPrinter.INSTANCE.println(LEVEL_DEBUG, tag, msg);
        }
    }

    public static void debugFormat(String tag, String msgFormat, Object... args) {
        if (AnalyticsLog.level <= LEVEL_DEBUG) {
            // String.format runs only after the threshold check, so levels below the threshold
            // cost no formatting.
            CompositeLogPrinter.INSTANCE.println(LEVEL_DEBUG, tag, String.format(msgFormat, args));
        }
    }

    public static void info(String tag, String msg) {
        if (AnalyticsLog.level <= LEVEL_INFO) {
            CompositeLogPrinter.INSTANCE.println(LEVEL_INFO, tag, msg);
        }
    }

    public static void infoFormat(String tag, String msgFormat, Object... args) {
        if (AnalyticsLog.level <= LEVEL_INFO) {
            CompositeLogPrinter.INSTANCE.println(LEVEL_INFO, tag, String.format(msgFormat, args));
        }
    }

    public static void warn(String tag, String msg) {
        if (AnalyticsLog.level <= LEVEL_WARN) {
            CompositeLogPrinter.INSTANCE.println(LEVEL_WARN, tag, msg);
        }
    }

    public static void warnFormat(String tag, String msgFormat, Object... args) {
        if (AnalyticsLog.level <= LEVEL_WARN) {
            CompositeLogPrinter.INSTANCE.println(LEVEL_WARN, tag, String.format(msgFormat, args));
        }
    }

    public static void error(String tag, String msg) {
        if (AnalyticsLog.level <= LEVEL_ERROR) {
            CompositeLogPrinter.INSTANCE.println(LEVEL_ERROR, tag, msg);
        }
    }

    public static void errorFormat(String tag, String msgFormat, Object... args) {
        if (AnalyticsLog.level <= LEVEL_ERROR) {
            CompositeLogPrinter.INSTANCE.println(LEVEL_ERROR, tag, String.format(msgFormat, args));
        }
    }

    static class CompositeLogPrinter implements LogPrinter {

        static volatile CompositeLogPrinter INSTANCE = new CompositeLogPrinter();

        private ChainNode<LogPrinter> printers;

        private CompositeLogPrinter() {
            final LogcatPrinter logcatPrinter = new LogcatPrinter();
            final BufferedLogPrinter fileLogPrinter = new BufferedLogPrinter();
            printers = ChainNode.<LogPrinter>of(logcatPrinter).append(fileLogPrinter);
        }

        /**
         * Takes the minimum across the chain, starting from ASSERT. For example, printers at 7 and
         * 6 give 6, so the shared gate opens for any level that at least one printer accepts.
         */
        @Override
        public int getLevel() {
            int level = LEVEL_ASSERT;
            ChainNode printers = this.printers;
            while (printers != null) {
                level = Math.min(level, ((LogPrinter) printers.value).getLevel());
                printers = printers.getNext();
            }
            return level;
        }

        @Override
        public void println(int level, String tag, String msg) {
            // Passes every message to each printer in chain order without filtering; each printer
            // drops levels below its own.
            ChainNode printers = this.printers;
            while (printers != null) {
                ((LogPrinter) printers.value).println(level, tag, msg);
                printers = printers.getNext();
            }
        }
    }
}
