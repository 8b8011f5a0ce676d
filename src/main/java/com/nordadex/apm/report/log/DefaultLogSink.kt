package com.nordadex.apm.report.log

/**
 * The sink ReportLog starts with: passes each message on to InternalApmReportLog, which applies
 * its level and writer.
 */
class DefaultLogSink : ILog {
    override fun verbose(tag: String, msg: String, tr: Throwable?) = InternalApmReportLog.v(tag, msg, tr)
    override fun debug(tag: String, msg: String, tr: Throwable?) = InternalApmReportLog.d(tag, msg, tr)
    override fun info(tag: String, msg: String, tr: Throwable?) = InternalApmReportLog.i(tag, msg, tr)
    override fun warn(tag: String, msg: String, tr: Throwable?) = InternalApmReportLog.w(tag, msg, tr)
    override fun error(tag: String, msg: String, tr: Throwable?) = InternalApmReportLog.e(tag, msg, tr)
}
