/*
 * OkHttp interceptor that times each call with System.nanoTime and reports the URL and the elapsed
 * milliseconds to a Watcher, if one is set. A failed call is reported as an error first, then
 * timed, and its exception is rethrown.
 */
package com.nordadex.apm.report.http.interceptor

import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.report.http.impl.Watcher
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class TimeLineInterceptor : Interceptor {
    private var watcher: Watcher? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        BlockTrace.startMethod(9523)
        try {
            val startTime = System.nanoTime()
            // Declared outside the try so that the catch and finally blocks can report it; it
            // stays null if chain.request() throws.
            var url: String? = null
            try {
                val request = chain.request()
                url = request?.url?.toString()
                return chain.proceed(request)
            } catch (e: Exception) {
                watcher?.recordError(url, e)
                // Rethrowing passes the original exception to the caller after it has been
                // recorded.
                throw e
            } finally {
                // elapsed time is reported in milliseconds, on success and on failure
                val endTime = System.nanoTime()
                // For example, 1,500,000 ns divided by 1e6 gives 1.5 ms.
                watcher?.recordTimeLine(
                    url, ((endTime - startTime) / 1e6)
                        .toFloat()
                )
            }
        } finally {
            BlockTrace.endMethod(9523)
        }
    }

    fun setWatcher(watcher: Watcher?) {
        BlockTrace.startMethod(9522)
        try {
            this.watcher = watcher
        } finally {
            BlockTrace.endMethod(9522)
        }
    }
}
