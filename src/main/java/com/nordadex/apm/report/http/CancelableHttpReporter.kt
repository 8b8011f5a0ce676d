/*
 * Sends one signed POST of the report payload to the context's report URL and lets another thread
 * abort it. report first checks the caller's cancelable, then builds an HttpRequest signed with
 * appCode and clientSecret and stores it. It hands that request to
 * ReportHttpPostManager.postReport together with the file-upload results and the collected
 * exceptions. cancel sets a volatile flag and cancels whichever request is stored, so a cancel
 * that comes before the request exists only marks the reporter.
 */
package com.nordadex.apm.report.http

import androidx.annotation.RestrictTo
import com.nordadex.apm.report.Cancelable
import com.nordadex.apm.report.ReportContext
import com.nordadex.apm.report.ReportListener
import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.ReportResponse
import com.nordadex.apm.report.error.ErrorResponseFactory
import com.nordadex.apm.report.error.addSignHeader
import com.nordadex.apm.report.exception.FileReportException
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY)
class CancelableHttpReporter(private val httpClient: IReportProxyClient) : Cancelable {
    /**
     * Volatile so that a cancel made on another thread is seen by isCanceled readers.
     */
    @Volatile
    private var canceled = false

    /**
     * Written by report and read by cancel; it holds the latest request.
     */
    private var httpRequest: HttpRequest? = null

    fun report(
        apmContext: ReportContext,
        cancelable: Cancelable,
        data: ByteArray,
        fileUploadResult: List<JSONObject>?,
        exceptionsList: MutableList<FileReportException>,
        listener: ReportListener?
    ): ReportResponse {
        // The check is on the passed cancelable, which can be a different object from this
        // reporter.
        if (cancelable.isCanceled) {
            if (ReportLog.isLogOpen) {
                ReportLog.logDebug("http report canceled.")
            }
            return ErrorResponseFactory.callCanceled()
        }
        httpRequest = HttpRequest("POST").apply {
            // A null appCode or clientSecret throws NullPointerException before any network call.
            val appCode = apmContext.appCode!!
            val clientSecret = apmContext.clientSecret!!
            this@apply.addSignHeader(appCode, clientSecret)
        }

        httpRequest!!.url(apmContext.reportUrl)
        if (ReportLog.isLogOpen) {
            ReportLog.logDebug("http report start post")
        }
        // Whatever postReport returns, a success or an error response, is passed straight back;
        // the end log runs only if it returns normally.
        return ReportHttpPostManager.postReport(
            httpClient,
            httpRequest!!,
            data, fileUploadResult, exceptionsList, listener
        )
            .also {
                if (ReportLog.isLogOpen) {
                    ReportLog.logDebug("apm report http post end")
                }
            }
    }

    override fun cancel() {
        // Once the flag is set, later calls do nothing.
        if (!isCanceled) {

            if (ReportLog.isLogOpen) {
                ReportLog.logDebug("apm http cancel!")
            }

            canceled = true
            httpRequest?.cancel()
        }
    }

    override val isCanceled: Boolean
        get() = canceled
}
