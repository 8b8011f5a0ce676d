/*
 * Holds mutable per-client HTTP settings: three timeouts, a trust-all-certificates flag and an
 * optional DNS resolver.
 */
package com.nordadex.apm.report.http

import okhttp3.Dns

class HttpClientParameters {

    var socket_connect_time_out = SOCKET_CONNECT_TIME_OUT
    var socket_read_time_out = SOCKET_READ_TIME_OUT
    var socket_write_time_out = SOCKET_WRITE_TIME_OUT
    var isTrustAllSSLCertificate = false
    var dns: Dns? = null

    /**
     * These are read when each instance is built, so changing them only affects instances created
     * afterward.
     */
    companion object {
        var SOCKET_CONNECT_TIME_OUT: Long = 10000
        var SOCKET_READ_TIME_OUT: Long = 10000
        var SOCKET_WRITE_TIME_OUT: Long = 10000
    }
}
