/*
 * Adapts an OkHttp Callback into three hooks that all receive the stored request. Cancelled calls
 * go to handleCancel, failures go to handleException, and other responses are wrapped in
 * HttpResponse and passed to handleResponse. Assign request before enqueuing with callback(),
 * since each hook reads the field only when OkHttp calls back.
 */
package com.nordadex.apm.report.http.impl

import com.nordadex.apm.report.http.HttpRequest
import com.nordadex.apm.report.http.HttpResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

abstract class AbsCallback {

    var request: HttpRequest? = null

    private val callback: Callback = object : Callback {
        override fun onResponse(call: Call, response: Response) {
            if (call.isCanceled()) {
                // The response never reaches handleResponse on cancel, so it is closed here to
                // release its body.
                response.close()
                handleCancel(request)
                return
            }
            handleResponse(HttpResponse(request, response))
        }

        override fun onFailure(call: Call, e: IOException) {
            if (call.isCanceled()) {
                handleCancel(request)
                return
            }
            handleException(request, e)
        }
    }

    fun callback(): Callback = callback

    fun handleCancel(httpRequest: HttpRequest?) {

    }

    /**
     * 返回结果
     * @param httpResponse HttpResponse
     */
    abstract fun handleResponse(httpResponse: HttpResponse?)

    /**
     * 处理异常
     * @param httpRequest HttpRequest
     * @param e Exception
     */
    abstract fun handleException(httpRequest: HttpRequest?, e: Exception?)
}
