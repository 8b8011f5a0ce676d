/*
 * Runs the text-upload step of a report as one interceptor. The request data is cached first. The
 * step then either ends early with a failure response (missing gid, cancellation, or no file
 * results while isUploadFile is false) or builds the JSON payload, sends it through
 * CancelableHttpReporter and drops the cache entry on success. Every exit path hands its response
 * to chain.proceed, so later interceptors still run.
 */
package com.nordadex.apm.report.interceptor

import android.text.TextUtils
import com.nordadex.apm.report.ReportContext
import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.ReportRequest
import com.nordadex.apm.report.ReportResponse
import com.nordadex.apm.report.cache.DataCache
import com.nordadex.apm.report.error.ErrorResponseFactory
import com.nordadex.apm.report.http.CancelableHttpReporter
import com.nordadex.apm.report.protocol.FileListBuilder
import org.json.JSONArray
import org.json.JSONObject

/**
 * 文本上报拦截器：构造payload JSON（含file_info），由 [CancelableHttpReporter] 发送 HTTP，
 * 并在成功后清理文本缓存。本拦截器始终调用 chain.proceed，不短路。
 */
open class TextDataInterceptor : IReportInterceptor {
    override fun intercept(chain: IReportInterceptor.IReportChain): ReportResponse? {
        val reportRequest = chain.request
        val reportContext = chain.context
        val hasFile = reportContext.isUploadFile
        val reportProxyClient = reportContext.reportProxyClient
        val files = reportRequest.files
        val reportListener = chain.listener
        val fileDataResultList = chain.fileDataResult
        // Runs before any early exit, so every pass updates the report time.
        chain.updateReportTime()
        // cacheId is -1 when caching is disabled or the data is null. The entry is removed only by
        // handleHttpResponse after a successful send, so every early exit below leaves it cached.
        val cacheId = insertCache(reportContext, reportRequest.data)
        if (ReportLog.isLogOpen) {
            ReportLog.logDebug("report start cache apm report cacheId: $cacheId")
        }
        // With no gid, a forced request continues under a fixed gid written back into the shared
        // context. Any other request ends here with a failure response.
        if (TextUtils.isEmpty(reportContext.gid)) {
            if (reportRequest.forceReport) {
                reportContext.gid = "1000000000"
            } else {
                if (ReportLog.isLogOpen) {
                    ReportLog.logDebug("gid is null, cacheId: $cacheId")
                }
                var reportResponse = ReportResponse()
                reportResponse.exceptionsList = chain.exceptionsList
                reportResponse.setErrorInfo("gid is null, do not upload.")
                reportListener?.onComplete(false, reportResponse)
                return chain.proceed(reportContext, reportRequest, reportResponse, reportListener)
            }
        }
        // Cancellation is checked only here, before the payload is built. The canceled response
        // still carries the file results gathered so far.
        if (reportRequest.isCanceled) {
            var reportResponse = ErrorResponseFactory.callCanceled()
            reportResponse.exceptionsList = chain.exceptionsList
            reportResponse.fileUploadResult = fileDataResultList
            if (ReportLog.isLogOpen) {
                ReportLog.logDebug("apm text canceled.")
            }
            reportListener?.onComplete(false, reportResponse)
            return chain.proceed(reportContext, reportRequest, reportResponse, reportListener)
        }
        // The counts passed on are files.size and the number of file results (0 when null). For
        // example, 3 files with 2 results gives (3, 2).
        if (files != null && reportListener != null) {
            val fileSize = files.size
            val successCount = if (fileDataResultList != null) fileDataResultList.size else 0
            if (ReportLog.isLogOpen) {
                ReportLog.logDebug("report onUploadFileComplete fileSize=$fileSize successCount=$successCount")
            }
            reportListener.onUploadFileComplete(fileSize, successCount)
        }
        // isUploadFile 为 false 且没有任何文件上传结果时，不发送文本数据。
        if (!hasFile && (fileDataResultList == null || fileDataResultList.isEmpty())) {
            val reportResponse = ReportResponse()
            reportResponse.exceptionsList = chain.exceptionsList
            reportResponse.setErrorInfo("upload without file : $hasFile")
            if (ReportLog.isLogOpen) {
                ReportLog.logDebug("data report text onComplete, ${reportResponse.getErrorInfo()}")
            }
            reportListener?.onComplete(false, reportResponse)
            return chain.proceed(reportContext, reportRequest, reportResponse, reportListener)
        }
        // When isUploadFile is true this can be reached with a null result list, which is passed
        // on as is.
        reportProxyClient.afterFileUploadComplete(fileDataResultList)
        val payload = getProcessedData(reportRequest, reportContext, fileDataResultList)
        // The returned response is what handleHttpResponse checks to decide whether the cached
        // copy is dropped.
        val reportResponse = CancelableHttpReporter(reportProxyClient).report(reportContext, reportRequest, payload, fileDataResultList, chain.exceptionsList, reportListener)
        handleHttpResponse(reportContext, reportRequest, reportResponse, cacheId)
        if (ReportLog.isLogOpen) {
            ReportLog.logDebug("apm report text end.")
        }
        return chain.proceed(reportContext, reportRequest, reportResponse, reportListener)
    }

    /** 构造最终上报的数据（请求body + 文件信息 file_info），加密结果为空时返回原始 JSON。 */
    open fun getProcessedData(
        request: ReportRequest,
        context: ReportContext,
        resultList: MutableList<JSONObject>?
    ): ByteArray {
        // The payload is always a JSON array: one object when the data parses, otherwise "[]",
        // because null data or parse errors are logged and skipped.
        val jsonArray = JSONArray()
        try {
            request.data?.let { data ->
                val json = JSONObject(String(data, Charsets.UTF_8))
                // file_info is added only when results exist and the builder returns non-empty
                // text. For example, {"a":1} with two results becomes [{"a":1,"file_info":...}].
                if (resultList != null && !resultList.isEmpty()) {
                    val fileListBody = FileListBuilder.buildFileListBody(resultList)
                    if (!TextUtils.isEmpty(fileListBody)) {
                        json.put("file_info", fileListBody)
                    }
                }
                jsonArray.put(json)
            }
        } catch (e: Exception) {
            ReportLog.logErrorThrowable(e)
        }
        val json = jsonArray.toString()
        val jsonData = json.toByteArray(Charsets.UTF_8)
        ReportLog.logDebug("apm json: $json len: ${jsonData.size}")
        // The encryptor receives the current time. If it returns null, the plain UTF-8 JSON bytes
        // are sent instead.
        return context.encryptor.encrypt(context, System.currentTimeMillis(), jsonData) ?: jsonData
    }

    /**
     * Stores the raw request bytes under the "json" key and returns the cache id, or -1 when
     * caching is off or there is no data.
     */
    open fun insertCache(context: ReportContext, originData: ByteArray?): Long {
        return if (context.isCacheEnabled) {
            originData?.let { DataCache.getInstance().put("json", it) } ?: -1L
        } else {
            -1L
        }
    }

    /**
     * Removes the cached copy only when caching is on, a response exists, it reports success and
     * the id is not the -1 sentinel.
     */
    open fun handleHttpResponse(context: ReportContext, request: ReportRequest, response: ReportResponse?, cacheId: Long) {
        if (context.isCacheEnabled && response != null && response.isSuccess && cacheId != -1L) {
            ReportLog.logDebug("report success. remove cache id: $cacheId")
            DataCache.getInstance().removeById(cacheId)
        }
    }

}
