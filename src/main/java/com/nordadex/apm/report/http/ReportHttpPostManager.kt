/*
 * Sends a report payload through a proxy client and turns the outcome into a ReportResponse. The
 * bytes are attached to the request, the reply body is decoded, the caller's file-upload results
 * and exceptions are copied onto the result, and the listener is told the outcome. Any exception
 * while sending, decoding or making the first listener call falls through to a fallback response
 * that carries the exception message and the same two lists.
 */
package com.nordadex.apm.report.http

import com.nordadex.apm.report.ReportListener
import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.ReportResponse
import com.nordadex.apm.report.exception.FileReportException
import org.json.JSONObject

object ReportHttpPostManager {
    fun postReport(
        httpClient: IReportProxyClient,
        httpRequest: HttpRequest,
        bytes: ByteArray,
        fileUploadResult: List<JSONObject>?,
        exceptionList: List<FileReportException>?,
        apmStateListener: ReportListener?,
    ): ReportResponse {
        // The payload travels under the part name "Apm".
        httpRequest.addBytes("Apm", bytes)

        if (ReportLog.isLogOpen()) {
            ReportLog.logDebug("apm post byte.len=" + bytes.size)
        }
        // This stays false until the success path is about to notify, so the catch block can tell
        // whether it still owes the listener a call.
        var listenerCalled = false
        try {
            val response = httpClient.request(
                httpRequest,
            )
            if (ReportLog.isLogOpen()) {
                ReportLog.logDebug("report response: " + response.okhttpRespone())
            }
            val reportResponse = ReportResponse.decode(response.bodyString())
            reportResponse.exceptionsList = exceptionList
            reportResponse.fileUploadResult = fileUploadResult

            val isSuccess = reportResponse.isSuccess
            // If the listener throws, control lands in the catch, which does not call the
            // listener again.
            listenerCalled = true
            apmStateListener?.onReportComplete(isSuccess, reportResponse)
            val error = reportResponse.getErrorInfo()
            val resp = reportResponse.response
            if (ReportLog.isLogOpen()) {
                ReportLog.logDebug("apm post response:$resp, error: $error")
            }
            return reportResponse
        } catch (e: Exception) {
            if (ReportLog.isLogOpen()) {
                ReportLog.logError("apm post error.", e)
            }
            // It is built from scratch, so its error info holds only the exception message, which
            // may be null.
            val reportResponse = ReportResponse()
            reportResponse.setErrorInfo(e.message)
            reportResponse.exceptionsList = exceptionList
            reportResponse.fileUploadResult = fileUploadResult
            if (!listenerCalled) {
                apmStateListener?.onReportComplete(false, reportResponse)
            }
            return reportResponse
        }
    }
}
