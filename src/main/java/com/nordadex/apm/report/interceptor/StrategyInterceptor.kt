/*
 * Stops the chain up front when the context is marked GDPR, returning the GDPR cancel response
 * without calling proceed. Otherwise it passes the chain's own context, request, response and
 * listener on unchanged.
 */
package com.nordadex.apm.report.interceptor

import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.ReportResponse
import com.nordadex.apm.report.error.ErrorResponseFactory

/**
 * 流程拦截器
 */
class StrategyInterceptor : IReportInterceptor {
    /**
     * 前置拦截
     */
    override fun intercept(chain: IReportInterceptor.IReportChain): ReportResponse? {

        return when {
            chain.context().isGdpr -> {
                if (ReportLog.isLogOpen) {
                    ReportLog.logDebug("apm isGDPR. canceled.")
                }
                ErrorResponseFactory.callCanceledByGDPR()
            }
            else -> chain.proceed(chain.context(), chain.request(), chain.response(), chain.listener())
        }
    }
}
