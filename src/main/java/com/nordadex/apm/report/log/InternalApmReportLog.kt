/*
 * Routes library log calls to one replaceable ILogWriter, filters them by a global minimum level
 * and prefixes every tag with a fixed string. Until a writer is installed, calls that pass the
 * filter are buffered as LogRecords. Installing a writer replays and clears the buffer under the
 * same lock that log uses, so buffered entries reach the writer before later calls. If the buffer
 * fills, it is discarded and recording stops until resetRecord.
 */
package com.nordadex.apm.report.log

import androidx.annotation.RestrictTo
import java.util.Collections
import java.util.LinkedList

/**
 *
 * Plugin log manager.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object InternalApmReportLog {
    private const val FIX_TAG_PRE = "PIX_"
    const val VERBOSE = 2
    const val DEBUG = 3
    const val INFO = 4
    const val WARN = 5
    const val ERROR = 6
    const val ASSERT = 7

    private const val DEFAULT_MAX_RECORD_COUNT = 2000
    private var sIsRecordActive = true
    private val sPendingLogs: MutableList<LogRecord> = Collections.synchronizedList(LinkedList())
    /**
     * Single-slot array that holds the current writer and is also the monitor that log and
     * setPluginLogImp synchronize on.
     */
    private val sPluginLogImpRef = arrayOfNulls<ILogWriter>(1)
    private var sLogLevel = 2
    private val impl: ILogWriter?
        get() {
            synchronized(sPluginLogImpRef) {
                return sPluginLogImpRef[0]
            }
        }
    var logLevel: Int
        get() = sLogLevel
        set(value) {
            // Accepts only 2 through 7; e.g. 1 or 8 throws IllegalArgumentException.
            require(!(value > ASSERT || value < VERBOSE)) { "value must be between VERBOSE and ASSERT!" }
            synchronized(InternalApmReportLog::class.java) { sLogLevel = value }
        }

    /**
     * Runs only inside setPluginLogImp's lock, so no record is added during replay; a null writer
     * leaves the buffer intact.
     */
    private fun printPendingLogs(imp: ILogWriter?) {
        if (sPendingLogs.isEmpty()) {
            return
        }
        imp ?: return
        for (r in sPendingLogs) {
            r.print(imp)
        }
        sPendingLogs.clear()
    }

    fun d(tag: String, message: String, tr: Throwable? = null) {
        log(DEBUG, tag, message, tr)
    }

    fun e(tag: String, message: String, tr: Throwable? = null) {
        log(ERROR, tag, message, tr)
    }

    fun i(tag: String, message: String, tr: Throwable? = null) {
        log(INFO, tag, message, tr)
    }

    fun log(priority: Int, tag: String, message: String, tr: Throwable?) {
        if (sLogLevel > priority) {
            return
        }
        val impl = synchronized(sPluginLogImpRef) {
            val current = sPluginLogImpRef[0]
            if (current == null && sIsRecordActive) {
                // Buffer logs until a writer is set; stop recording once the buffer overflows
                if (sPendingLogs.size < DEFAULT_MAX_RECORD_COUNT) {
                    sPendingLogs.add(LogRecord(priority, tag, message, tr))
                } else {
                    // At 2000 entries the next call discards everything, itself included, and
                    // later calls record nothing until resetRecord.
                    sPendingLogs.clear()
                    sIsRecordActive = false
                }
            }
            current
        }
        // The writer is called outside the lock, so a slow writer does not block other threads.
        impl?.log(priority, FIX_TAG_PRE + tag, message, tr)
    }

    fun resetRecord() {
        sPendingLogs.clear()
        sIsRecordActive = true
    }

    fun setPluginLogImp(imp: ILogWriter?) {
        synchronized(sPluginLogImpRef) {
            sPluginLogImpRef[0] = imp
            printPendingLogs(imp)
        }
    }

    fun v(tag: String, message: String, tr: Throwable? = null) {
        log(VERBOSE, tag, message, tr)
    }

    fun w(tag: String, message: String, tr: Throwable? = null) {
        log(WARN, tag, message, tr)
    }

    fun wtf(tag: String, message: String, tr: Throwable? = null) {
        log(ASSERT, tag, message, tr)
    }

    /**
     * Record log.
     */
    private class LogRecord(
        private val priority: Int,
        private val tag: String,
        private val message: String,
        private val throwable: Throwable?
    ) {
        fun print(logImp: ILogWriter) {
            // The prefix is added at replay, matching what log adds for live calls.
            logImp.log(priority, FIX_TAG_PRE + tag, message, throwable)
        }
    }
}
