/*
 * Routes report-module logging to a replaceable ILog sink, but only while a shared on/off flag is
 * set; every level method checks it first and drops the message otherwise. setLogOpen flips that
 * flag and also reconfigures InternalApmReportLog and the AWS SDK LogFactory. The alias methods at
 * the end just forward to the short d/v/e/w forms.
 */
package com.nordadex.apm.report

import com.amazonaws.logging.LogFactory
import com.nordadex.apm.report.log.DefaultLogSink
import com.nordadex.apm.report.log.DefaultLogWriter
import com.nordadex.apm.report.log.ILog
import com.nordadex.apm.report.log.InternalApmReportLog
import kotlin.jvm.JvmStatic

object ReportLog {
    const val TAG = "APM"
    /**
     * Starts false, so every log call is a no-op until setLogOpen(true).
     */
    private var logOpen = false

    private var logger: ILog = DefaultLogSink()

    @JvmStatic
    fun e(msg: String, tr: Throwable?) {
        if(isLogOpen()) logger.error(TAG, msg, tr)
    }

    @JvmStatic
    fun isLogOpen(): Boolean = logOpen


    @JvmStatic
    fun w(tr: Throwable?) {
        if(isLogOpen()) logger.warn(TAG, "", tr)
    }

    fun d(msg: String) {
        if(isLogOpen()) logger.debug(TAG, msg)
    }

    fun d(msg: String, tr: Throwable?) {
        if(isLogOpen()) logger.debug(TAG, msg, tr)
    }

    fun e(msg: String) {
        if(isLogOpen()) logger.error(TAG, msg)
    }

    fun e(tr: Throwable?) {
        if(isLogOpen()) logger.error(TAG, "", tr)
    }

    fun i(msg: String) {
        if(isLogOpen()) logger.info(TAG, msg)
    }

    fun i(msg: String, tr: Throwable?) {
        if(isLogOpen()) logger.info(TAG, msg, tr)
    }

    fun setLogOpen(open: Boolean) {
        this.logOpen = open
        // Installs a fresh DefaultLogWriter on each call, whether opening or closing.
        InternalApmReportLog.setPluginLogImp(DefaultLogWriter(2))
        InternalApmReportLog.logLevel = if(!logOpen) 6 else 2
        // Opening enables every AWS SDK log level; closing turns them all off.
        LogFactory.setLevel(if (logOpen) LogFactory.Level.ALL else LogFactory.Level.OFF)
    }

    fun setLogger(logger: ILog) {
        this.logger = logger
    }

    fun v(msg: String) {
        if(isLogOpen()) logger.verbose(TAG, msg)
    }

    fun v(msg: String, tr: Throwable?) {
        if(isLogOpen()) logger.verbose(TAG, msg, tr)
    }

    fun w(msg: String) {
        if(isLogOpen()) logger.warn(TAG, msg)
    }

    fun w(msg: String, tr: Throwable?) {
        if(isLogOpen()) logger.warn(TAG, msg, tr)
    }

    // The forms the report module's callers use.

    /** isLogOpen() read as a property. */
    val isLogOpen: Boolean
        /**
         * Renamed on the JVM because the default getter name would clash with the isLogOpen()
         * function.
         */
        @JvmName("logOpenState") get() = logOpen

    @JvmStatic
    fun isDebugEnabled(): Boolean = isLogOpen()

    fun debug(msg: String) = d(msg)

    fun logDebug(msg: String) = d(msg)

    fun logDebugThrowable(msg: String, tr: Throwable?) = d(msg, tr)

    fun logVerbose(msg: String) = v(msg)

    fun logAssert(msg: String) = e(msg)

    /**
     * Java callers also get logError(msg), which passes a null throwable.
     */
    @JvmOverloads
    fun logError(msg: String, tr: Throwable? = null) = e(msg, tr)

    fun logErrorThrowable(tr: Throwable?) = e(tr)

    fun logThrowable(tr: Throwable?) = w(tr)
}
