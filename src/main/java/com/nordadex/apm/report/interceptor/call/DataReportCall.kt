/*
 * Wraps one interceptor chain as a call. enqueue runs it on ReportExecutor, while execute runs it
 * on the caller's thread and returns the response. Cancellation only sets the request's flag,
 * which the text interceptor checks before sending.
 */
package com.nordadex.apm.report.interceptor.call

import com.nordadex.apm.report.Cancelable
import com.nordadex.apm.report.ReportListener
import com.nordadex.apm.report.ReportResponse
import com.nordadex.apm.report.error.ReportExecutor
import com.nordadex.apm.report.interceptor.ReportInterceptorChain

/** 待上报 Call 实现，负责提交执行任务并提供取消能力。 */
class DataReportCall(
    private val chain: ReportInterceptorChain
) : IReportCall, Cancelable {
    override fun enqueue(listener: ReportListener?) {
        // The listener is stored on the chain before the runnable is built, because the runnable
        // reads it from there.
        chain.listener = listener
        val apmReportRunnable = DataReportRunnable(chain)
        ReportExecutor.execute(apmReportRunnable)
    }

    override fun execute(listener: ReportListener?): ReportResponse {
        chain.listener = listener
        val reportRunnable = DataReportRunnable(chain)
        return reportRunnable.doReport()
    }

    override fun cancel() {
        chain.request.cancel()
    }

    override val isCanceled: Boolean
        get() = chain.request.isCanceled
}
