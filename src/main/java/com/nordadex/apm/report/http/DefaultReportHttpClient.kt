/*
 * Default IReportProxyClient that sends each request synchronously on the shared HttpClient and
 * does nothing after file uploads.
 */
package com.nordadex.apm.report.http

import org.json.JSONObject

class DefaultReportHttpClient : IReportProxyClient {
    @Throws(Exception::class)
    override fun request(request: HttpRequest): HttpResponse {
        // A null instance throws NullPointerException to the caller.
        val client = HttpClient.instance!!
        return client.requestSync(request)
    }

    override fun  afterFileUploadComplete(files: List<JSONObject>?) {

    }
}
