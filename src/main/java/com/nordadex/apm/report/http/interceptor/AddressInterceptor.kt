/*
 * OkHttp interceptor that reports each call's URL to a Watcher, if one is set, together with the
 * IP address and port of the socket on the connection's route.
 */
package com.nordadex.apm.report.http.interceptor

import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.report.http.impl.Watcher
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AddressInterceptor : Interceptor {
    /**
     * While this is null, calls pass through and nothing is recorded.
     */
    private var watcher: Watcher? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        BlockTrace.startMethod(9521)
        try {
            val request = chain.request()
            val url = request?.url?.toString()
            // chain.connection() is non-null only for network interceptors, so registering this as
            // an application interceptor makes this line throw.
            val socketAddress = chain.connection()!!.route().socketAddress
            val response = chain.proceed(request)
            // Runs only after proceed returns; a failed call is not recorded.
            watcher?.recordAddress(
                url, socketAddress.address, socketAddress
                    .port
            )
            return response
        } finally {
            BlockTrace.endMethod(9521)
        }
    }

    fun setWatcher(watcher: Watcher?) {
        BlockTrace.startMethod(9520)
        try {
            this.watcher = watcher
        } finally {
            BlockTrace.endMethod(9520)
        }
    }
}
