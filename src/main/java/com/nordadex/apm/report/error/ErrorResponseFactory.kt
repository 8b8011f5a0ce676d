/*
 * The codes are negative, so they never match an HTTP status; each call builds a new
 * ReportResponse carrying the code and a short error text.
 */
package com.nordadex.apm.report.error

import com.nordadex.apm.report.ReportResponse

/** The responses a report gets when it ends before reaching the server. */
object ErrorResponseFactory {
    const val CODE_EMPTY_REQUEST = -100
    const val CODE_CANCELED = -101
    const val CODE_CANCELED_BY_GDPR = -102

    fun emptyRequest(): ReportResponse = create(CODE_EMPTY_REQUEST, "empty request.")

    fun callCanceled(): ReportResponse = create(CODE_CANCELED, "call canceled.")

    fun callCanceledByGDPR(): ReportResponse = create(CODE_CANCELED_BY_GDPR, "call canceled by GDPR.")

    private fun create(code: Int, info: String): ReportResponse {
        val response = ReportResponse()
        response.code = code
        response.setErrorInfo(info)
        return response
    }
}
