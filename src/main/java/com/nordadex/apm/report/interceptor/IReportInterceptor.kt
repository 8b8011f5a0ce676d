/*
 * A report runs as a chain of steps. Each interceptor reads the context, the request and the
 * earlier response from the chain, then calls proceed with these values, changed or not, to run
 * the next step. The chain also carries the listener, the file upload results and the file upload
 * exceptions gathered along the way.
 */
package com.nordadex.apm.report.interceptor

import com.nordadex.apm.report.ReportContext
import com.nordadex.apm.report.ReportListener
import com.nordadex.apm.report.ReportRequest
import com.nordadex.apm.report.ReportResponse
import com.nordadex.apm.report.exception.FileReportException
import org.json.JSONObject

/** One step of a report: it works on the chain and passes on with chain.proceed. */
interface IReportInterceptor {

    /**
     * The return type is nullable, while proceed always returns a response.
     */
    fun intercept(chain: IReportChain): ReportResponse?

    interface IReportChain {
        val context: ReportContext
        val request: ReportRequest
        val response: ReportResponse?
        var listener: ReportListener?
        val fileDataResult: MutableList<JSONObject>?
        val exceptionsList: MutableList<FileReportException>

        fun context(): ReportContext
        fun request(): ReportRequest
        fun response(): ReportResponse?
        fun listener(): ReportListener?
        fun listener(listener: ReportListener?)
        // Replaces the list of file upload results that fileDataResult exposes to later steps.
        fun fileDataResult(result: MutableList<JSONObject>?)
        fun exceptionsList(): MutableList<FileReportException>
        fun updateReportTime()

        fun proceed(
            context: ReportContext,
            request: ReportRequest,
            response: ReportResponse?,
            listener: ReportListener?
        ): ReportResponse
    }
}
