/*
 * Adds the same four signing headers, built from one ReportS3ConfigProvider.sign result, to either
 * the library's HttpRequest or an OkHttp Request.Builder. Failures are logged and never thrown.
 */
package com.nordadex.apm.report.error

import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.ReportS3ConfigProvider
import com.nordadex.apm.report.http.HttpRequest
import okhttp3.Request

fun HttpRequest.addSignHeader(appKey: String, appSecret: String) {
    BlockTrace.enterMethod(9639)
    try {
        // If sign or addHeader throws, headers already added stay on the request and the rest are
        // skipped, so the request can go out with only some of the headers or none.
        try {
            val signature: ReportS3ConfigProvider.ReportSign =
                ReportS3ConfigProvider.sign(appKey, appSecret)
            addHeader("X-Sign", signature.sign)
            addHeader("X-Timestamp", signature.timestamp)
            addHeader("X-Nonce", signature.nonce)
            addHeader("X-App-Key", signature.appKey)
        } catch (e: Exception) {
            ReportLog.logErrorThrowable(e)
        }
    } finally {
        BlockTrace.exitMethod(9639)
    }
}

fun Request.Builder.addSignHeader(
    appKey: String,
    appSecret: String
) {
    BlockTrace.enterMethod(9640)
    try {
        try {
            val signature: ReportS3ConfigProvider.ReportSign =
                ReportS3ConfigProvider.sign(appKey, appSecret)
            addHeader("X-Sign", signature.sign)
            // OkHttp header values are strings, so the timestamp is converted here, while the
            // HttpRequest variant passes it unchanged.
            addHeader("X-Timestamp", signature.timestamp.toString())
            addHeader("X-Nonce", signature.nonce)
            addHeader("X-App-Key", signature.appKey)
        } catch (e: Exception) {
            ReportLog.logErrorThrowable(e)
        }
    } finally {
        BlockTrace.exitMethod(9640)
    }
}
