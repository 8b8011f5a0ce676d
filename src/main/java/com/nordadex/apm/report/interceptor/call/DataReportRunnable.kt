/*
 * Drives one pass through the interceptor chain, bracketed by the listener's onStart and
 * onComplete. run tags the thread name while working and logs any Throwable instead of rethrowing
 * it. doReport lets exceptions reach its caller.
 */
package com.nordadex.apm.report.interceptor.call

import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.ReportResponse
import com.nordadex.apm.report.interceptor.ReportInterceptorChain

/** 将拦截器链路封装为 Runnable，统一日志、回调与异常处理。 */
open class DataReportRunnable(
    private val chain: ReportInterceptorChain
) : Runnable {
    override fun run() {
        val originalThreadName = Thread.currentThread().name
        try {
            Thread.currentThread().name = "apm_$originalThreadName"
            doReport()
        } catch (e: Throwable) {
            ReportLog.logError("Report", e)
        } finally {
            // Restored in finally so the thread keeps no "apm_" prefix, even after a failure.
            Thread.currentThread().name = originalThreadName
        }
    }

    fun doReport(): ReportResponse {
        if (ReportLog.isLogOpen) {
            ReportLog.logDebug("apm start. ${Integer.toHexString(hashCode())}")
        }
        chain.listener?.onStart()
        val reportResponse = chain.proceed(chain.context, chain.request, chain.response, chain.listener)
        // The success flag comes from chain.response having code 0, not from the returned
        // response. A null chain.response counts as failure.
        chain.listener?.onComplete(chain.response != null && chain.response!!.code == 0, reportResponse)
        return reportResponse
    }
}
