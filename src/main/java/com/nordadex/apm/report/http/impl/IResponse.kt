package com.nordadex.apm.report.http.impl

/** An HTTP response as the report module reads it. */
interface IResponse {
    fun code(): Int
    fun header(name: String?): String?
    fun header(): Map<String, List<String>>?
}
