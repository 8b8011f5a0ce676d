/*
 * Provides one process-wide logger whose public forms all end in a single private writer with an
 * Android priority. The enabled flag only decides whether DEBUG and INFO lines are printed.
 */
package com.nordadex.apm.collect.base.log

import android.util.Log

/**
 * The APM's logger: writes to logcat under the "PixApm" prefix while enabled (debug builds switch
 * it on through PixApmContext).
 */
object ApmLogger {

    private const val PREFIX = "PixApm-"

    /**
     * Volatile so that setEnabled on one thread takes effect for logging on any other.
     */
    @Volatile
    private var enabled = false

    @JvmStatic
    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /**
     * debug, log and print all perform the same DEBUG write under different names.
     */
    @JvmStatic
    fun debug(tag: String, msg: String) = write(Log.DEBUG, tag, msg, null)

    @JvmStatic
    fun log(tag: String, msg: String) = write(Log.DEBUG, tag, msg, null)

    @JvmStatic
    fun print(tag: String, msg: String) = write(Log.DEBUG, tag, msg, null)

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, msg: String, tr: Throwable? = null) = write(Log.DEBUG, tag, msg, tr)

    @JvmStatic
    fun info(tag: String, msg: String) = write(Log.INFO, tag, msg, null)

    @JvmStatic
    fun warn(tag: String, msg: String) = write(Log.WARN, tag, msg, null)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, tr: Throwable? = null) = write(Log.ERROR, tag, msg, tr)

    // The forms the collectors call.

    @JvmStatic
    fun isDebugEnabled(): Boolean = enabled

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, tr: Throwable? = null) = write(Log.ERROR, tag, message, tr)

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, tr: Throwable? = null) = write(Log.WARN, tag, message, tr)

    @JvmStatic
    fun i(tag: String, message: String) = write(Log.INFO, tag, message, null)

    @JvmStatic
    fun warn(tag: String, msg: String, tr: Throwable?) = write(Log.WARN, tag, msg, tr)

    @JvmStatic
    fun fail(tag: String, msg: String, tr: Throwable?) = write(Log.ERROR, tag, msg, tr)

    @JvmStatic
    fun printThrowable(tag: String, msg: String, tr: Throwable?) = write(Log.DEBUG, tag, msg, tr)

    private fun write(priority: Int, tag: String, msg: String, tr: Throwable?) {
        // Log.WARN ranks above DEBUG and INFO, so while disabled only WARN and ERROR lines reach
        // logcat; once enabled, nothing is dropped.
        if (!enabled && priority < Log.WARN) return
        // The stack trace follows the message on its own lines, so "oops" with an exception prints
        // "oops" and then the trace.
        val text = if (tr == null) msg else msg + '\n' + Log.getStackTraceString(tr)
        // The tag gets the prefix, so the tag "Crash" logs as "PixApm-Crash".
        Log.println(priority, PREFIX + tag, text)
    }
}
