package com.renvozo.library.a.s.logging;

import android.util.Log;

import androidx.annotation.IntRange;

/**
 * Log printer.
 *
 */
public interface LogPrinter {

    /**
     * Get the level of the printer.
     * @return One of Log.LEVEL constants.
     */
    @IntRange(from = Log.DEBUG, to = Log.ASSERT)
    int getLevel();

    /**
     * Prints a message at the given level.
     *
     * @param level One of Log.LEVEL constants
     * @param tag Tag of the message.
     * @param msg The message to output.
     */
    void println(@IntRange(from = Log.DEBUG, to = Log.ASSERT) int level, String tag, String msg);
}
