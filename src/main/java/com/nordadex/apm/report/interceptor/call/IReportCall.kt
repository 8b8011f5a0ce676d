package com.nordadex.apm.report.interceptor.call

import com.nordadex.apm.report.ReportListener
import com.nordadex.apm.report.ReportResponse

/** A report ready to run: queued on the report executor or run on the caller's thread. */
interface IReportCall {
    fun enqueue(listener: ReportListener?)
    fun execute(listener: ReportListener?): ReportResponse
}
