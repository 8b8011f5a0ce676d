package com.nordadex.apm.report.http.impl

import java.net.InetAddress

/** Told about each request of the report HTTP client: its address, time and errors. */
interface Watcher {
    fun recordAddress(url: String?, address: InetAddress?, port: Int)
    fun recordTimeLine(url: String?, costMillis: Float)
    fun recordError(url: String?, e: Exception)
}
