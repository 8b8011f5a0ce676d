/*
 * Filters and routes log calls through a chain of LogPrinters that starts with a logcat logger
 * followed by a buffered logger. sLevel caches the lowest level that any printer accepts, so each
 * log method can skip formatting and dispatch when no printer would take the message. setLogger
 * and setLevels must be used to change printers or thresholds, because they recompute that cache;
 * each printer receives every message that passes and applies its own threshold.
 */
package com.renvozo.library.gid.base;

public final class LogUtil {

    public static final int LEVEL_ASSERT = 7;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_WARN = 5;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_DEBUG = 3;
    private static final String TAG_FORMAT = "[BlueHoleAnalytics][%s]:%s";
    /**
     * Higher numbers are more severe, from DEBUG at 3 to ASSERT at 7; a message is dispatched only
     * if its level is at least this value.
     */
    private static int sLevel = LEVEL_ERROR;

    public static void setLogger(LogPrinter logPrinter) {
        LogChain.sInstance.mChain.append(logPrinter);
        // Recomputed after appending, so a new printer with a lower level opens the gate for more
        // messages.
        sLevel = LogChain.sInstance.getLevel();
    }

    public static void logDebug(String tag, String message) {
        if (LEVEL_DEBUG >= sLevel) {
            LogChain.sInstance.log(LEVEL_DEBUG, tag, message);
        }
    }

    public static void logDebugFormat(String tag, String format, Object... args) {
        if (LEVEL_DEBUG >= sLevel) {
            // The format string is applied only after the level check, so disabled debug logs cost
            // no formatting.
            LogChain.sInstance.log(LEVEL_DEBUG, tag, String.format(format, args));
        }
    }

    public static void logError(String tag, String message) {
        if (LEVEL_ERROR >= sLevel) {
            LogChain.sInstance.log(LEVEL_ERROR, tag, message);
        }
    }

    public static void logErrorFormat(String tag, String format, Object... args) {
        if (LEVEL_ERROR >= sLevel) {
            LogChain.sInstance.log(LEVEL_ERROR, tag, String.format(format, args));
        }
    }

    public static void logInfo(String tag, String message) {
        if (LEVEL_INFO >= sLevel) {
            LogChain.sInstance.log(LEVEL_INFO, tag, message);
        }
    }

    public static void logInfoFormat(String tag, String format, Object... content) {
        if (LEVEL_INFO >= sLevel) {
            LogChain.sInstance.log(LEVEL_INFO, tag, String.format(format, content));
        }
    }

    public static void setLevels(int coreLevel, int logcatLevel) {
        // Values outside 3..7 fall back to ASSERT, so setLevels(2, 9) leaves both loggers
        // accepting only assert messages.
        LogcatLogger.minLevel = coreLevel > LEVEL_ASSERT || coreLevel < LEVEL_DEBUG ? LEVEL_ASSERT : coreLevel;
        BufferedLogger.minLevel = logcatLevel > LEVEL_ASSERT || logcatLevel < LEVEL_DEBUG ? LEVEL_ASSERT : logcatLevel;
        // Example: if the printers report 6 and 4, sLevel becomes 4, so info and higher pass while
        // debug is dropped.
        sLevel = LogChain.sInstance.getLevel();
    }

    public static void logWarn(String tag, String message) {
        if (LEVEL_WARN >= sLevel) {
            LogChain.sInstance.log(LEVEL_WARN, tag, message);
        }
    }

    public static void logWarnFormat(String tag, String format, Object... content) {
        if (LEVEL_WARN >= sLevel) {
            LogChain.sInstance.log(LEVEL_WARN, tag, String.format(format, content));
        }
    }

    static class LogChain implements LogPrinter {

        /**
         * The single shared chain used by every static method in LogUtil.
         */
        static volatile LogChain sInstance = new LogChain();

        private ChainNode<LogPrinter> mChain;

        private LogChain() {
            LogcatLogger logcatLogger = new LogcatLogger();
            BufferedLogger bufferedLogger = new BufferedLogger();
            mChain = ChainNode.<LogPrinter>of(logcatLogger).append(bufferedLogger);
        }

        @Override
        public int getLevel() {
            // Starts at ASSERT and takes the minimum of the printers' levels, so an empty chain
            // would accept assert messages only.
            int level = LEVEL_ASSERT;
            ChainNode<LogPrinter> chain = mChain;
            while (null != chain) {
                level = Math.min(level, chain.value.getLevel());
                chain = chain.getNext();
            }
            return level;
        }

        @Override
        public void log(int level, String tag, String message) {
            ChainNode<LogPrinter> chain = mChain;
            while (null != chain) {
                // Every printer receives the message whatever its own level, so each one must
                // filter for itself.
                chain.value.log(level, tag, message);
                chain = chain.getNext();
            }
        }
    }
}
