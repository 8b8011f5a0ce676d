/*
 * Runs an ordered list of interceptors one step at a time. Each chain object holds a position, and
 * proceed calls the interceptor at that position with a new chain pointing one step further. Every
 * interceptor must therefore call proceed itself to continue. File results and exceptions are kept
 * per chain object, while lastUploadTime is shared by all of them.
 */
package com.nordadex.apm.report.interceptor

import com.nordadex.apm.report.ReportContext
import com.nordadex.apm.report.ReportListener
import com.nordadex.apm.report.ReportRequest
import com.nordadex.apm.report.ReportResponse
import com.nordadex.apm.report.error.ErrorResponseFactory
import com.nordadex.apm.report.exception.FileReportException
import org.json.JSONObject

class ReportInterceptorChain(
    override val context: ReportContext,
    private val interceptors: List<IReportInterceptor>,
    private val index: Int,
    override val request: ReportRequest,
    override var response: ReportResponse? = null,
    override var listener: ReportListener? = null
) : IReportInterceptor.IReportChain {
    // 文件上报结果
    private var fileResult: MutableList<JSONObject>? = null

    override val fileDataResult: MutableList<JSONObject>?
        get() = fileResult

    override fun fileDataResult(result: MutableList<JSONObject>?) {
        fileResult = result
    }

    override fun updateReportTime() {
        lastUploadTime = System.currentTimeMillis()
    }

    companion object {
        /**
         * Milliseconds since the epoch of the last updateReportTime call on any chain, and 0 until
         * the first call.
         */
        var lastUploadTime = 0L
    }

    /**
     * Created fresh with each chain, so the list is not carried into the chain built by proceed.
     */
    override val exceptionsList: MutableList<FileReportException> = mutableListOf()

    override fun exceptionsList(): MutableList<FileReportException> {
        return exceptionsList
    }

    override fun context(): ReportContext {
        return context
    }

    override fun request(): ReportRequest {
        return request
    }

    override fun response(): ReportResponse? {
        return response
    }

    override fun listener(): ReportListener? {
        return listener
    }

    override fun listener(listener: ReportListener?) {
        this.listener = listener
    }

    /**
     * 启动下一个拦截器
     */
    override fun proceed(
        context: ReportContext,
        request: ReportRequest,
        response: ReportResponse?,
        listener: ReportListener?
    ): ReportResponse {
        // Past the end, for example index 3 with three interceptors, the given response is
        // returned instead of running anything.
        if (index >= interceptors.size) return response ?: ErrorResponseFactory.emptyRequest()
        this.response = response
        // 构建下一个拦截器的参数
        val next = ReportInterceptorChain(context, interceptors, index + 1, request, response, listener)
        val interceptor = interceptors[index]
        // A null from an interceptor is turned into an exception that names it.
        return interceptor.intercept(next) ?: throw NullPointerException("interceptor $interceptor returned null")
    }
}
