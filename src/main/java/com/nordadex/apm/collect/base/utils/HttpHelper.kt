/*
 * Holds one lazily built OkHttpClient shared by getDefaultClient and execute; in debug mode it
 * logs whole request and response bodies through ReportLog.
 */
package com.nordadex.apm.collect.base.utils

import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.report.ReportLog
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object HttpHelper {

    private const val TAG = "HttpHelper"

    private val okHttpClientLazy: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        // The debug flag is read only once, when the client is first built, so later changes to it
        // do not add or remove logging.
        if (PixApmContext.isDebug()){
            val httpLoggingInterceptor = HttpLoggingInterceptor { ReportLog.logDebug(it) }
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(httpLoggingInterceptor)
        }
        builder.build()
    }

    private val okHttpClient: OkHttpClient
        get() {
            return okHttpClientLazy
    }

    fun getDefaultClient(): OkHttpClient = okHttpClient

    /**
     * Blocks the calling thread; any Exception is logged and becomes null, so callers get either
     * null or a Response they must close.
     */
    fun execute(request: Request): Response? {
        return try {
            okHttpClient.newCall(request).execute()
        } catch (e: Exception) {
            ApmLogger.warn(TAG, "execute fail", e)
            null
        }
    }

}
