package com.nordadex.apm.report.log

/**
 * A log sink for the report module: ReportLog hands every message it lets through to one.
 */
interface ILog {
    fun verbose(tag: String, msg: String, tr: Throwable? = null)
    fun debug(tag: String, msg: String, tr: Throwable? = null)
    fun info(tag: String, msg: String, tr: Throwable? = null)
    fun warn(tag: String, msg: String, tr: Throwable? = null)
    fun error(tag: String, msg: String, tr: Throwable? = null)
}
