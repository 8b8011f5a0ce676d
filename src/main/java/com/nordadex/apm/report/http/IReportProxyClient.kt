package com.nordadex.apm.report.http

import org.json.JSONObject

/** Sends the report's HTTP requests; DefaultReportHttpClient is the built-in one. */
interface IReportProxyClient {
    @Throws(Exception::class)
    fun request(request: HttpRequest): HttpResponse

    fun afterFileUploadComplete(files: List<JSONObject>?)
}
