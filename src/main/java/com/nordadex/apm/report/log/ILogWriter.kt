package com.nordadex.apm.report.log

/** Where InternalApmReportLog writes a record that passed its level. */
interface ILogWriter {
    fun log(priority: Int, t: String?, message: String, tr: Throwable?)
}
