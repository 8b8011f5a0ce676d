/*
 * Uploads the files carried by a report request, then hands off to the rest of the chain. It first
 * makes sure the context has an S3 config, fetching one only when it is absent. It then compresses
 * files where needed, uploads them through FileReporter into the resolved bucket, and stores the
 * upload result on the chain before calling proceed. Requests without files pass straight through,
 * and zip files made during compression are deleted on both the cancel path and the finish path.
 */
package com.nordadex.apm.report.interceptor

import android.text.TextUtils
import com.nordadex.apm.report.ReportContext
import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.ReportResponse
import com.nordadex.apm.report.ReportS3ConfigProvider
import com.nordadex.apm.report.error.CompressUtil
import com.nordadex.apm.report.error.ErrorResponseFactory
import com.nordadex.apm.report.file.FileReporter
import com.nordadex.apm.report.file.ReportFile
import com.nordadex.apm.report.file.UploadResultCache
import java.io.File

/**
 * 文件上报
 */
class FileDataInterceptor : IReportInterceptor {

    companion object {
        /**
         * Lives in the companion, so one cache is shared by every instance and passed to each
         * upload.
         */
        private val uploadResultCache = UploadResultCache()
    }

    private fun resolveBucket(context: ReportContext): String {
        val config = context.s3Config
        // A null config or an empty bucket falls back to "apmbeta"; the !! holds because
        // TextUtils.isEmpty is true for null.
        return if (!TextUtils.isEmpty(config?.bucket)) config!!.bucket else "apmbeta"
    }

    private fun deleteReportFiles(fileList: List<ReportFile>?) {
        fileList?.forEach { f ->
            f.file.delete()
            if (ReportLog.isLogOpen) {
                ReportLog.logDebug("apm report file delete ${f.file.path}")
            }
        }
    }

    private fun deleteZipFiles(zipFileList: List<File>?) {
        zipFileList?.forEach { zipFile ->
            zipFile.delete()
            if (ReportLog.isLogOpen) {
                ReportLog.logDebug("apm file delete ${zipFile.path}")
            }
        }
    }

    override fun intercept(chain: IReportInterceptor.IReportChain): ReportResponse {
        val request = chain.request()
        val fileList = request.files
        val context = chain.context()
        val isAsync = context.onlyUploadFileInWifi
        val listener = chain.listener()

        if (fileList.isNullOrEmpty()) {
            return chain.proceed(context, request, chain.response(), listener) ?: ErrorResponseFactory.emptyRequest()
        }

        // Fetched only when missing and written back to the context, so later use of the same
        // context skips the fetch.
        if (context.s3Config == null) {
            if (ReportLog.isLogOpen) {
                ReportLog.logDebug("apm start s3 config.")
            }
            val s3Config = ReportS3ConfigProvider.fetchConfig(context)
            context.s3Config = s3Config
            if (ReportLog.isLogOpen) {
                ReportLog.logDebug("apm end s3 config. has not config: ${s3Config == null}")
            }
        }

        if (context.s3Config == null) {
            // 需要删文件
            deleteReportFiles(fileList)
            return chain.proceed(context, request, chain.response(), listener) ?: ErrorResponseFactory.emptyRequest()
        }

        if (ReportLog.isLogOpen) {
            ReportLog.logDebug("apm file compress start... file size=${fileList.size}")
        }

        // 在启动上报文件前，尝试进行压缩
        val zipFileList = CompressUtil.compressApmFileIfNeeded(fileList, request)
        // When the request is canceled during compression, the zips are cleaned up and
        // callCanceled is returned without proceeding or notifying the listener.
        if (request.isCanceled) {
            deleteZipFiles(zipFileList)
            return ErrorResponseFactory.callCanceled()
        } else {
            listener?.onFilesCollected(fileList)
        }

        val bucket: String = resolveBucket(context)
        val reporter = FileReporter(fileList, bucket)

        if (ReportLog.isLogOpen) {
            ReportLog.logDebug("report file start.")
        }

        var response: ReportResponse? = null
        // If the request is canceled after compression, neither the upload nor proceed runs, and
        // the method returns emptyRequest once the zips are deleted.
        if (!request.isCanceled) {
            chain.fileDataResult(reporter.startUpload(context, uploadResultCache, isAsync, chain.exceptionsList()))
            response = chain.proceed(context, request, chain.response(), listener)
            if (ReportLog.isLogOpen) {
                ReportLog.logDebug("report file end.")
            }
        }

        deleteZipFiles(zipFileList)

        return response ?: ErrorResponseFactory.emptyRequest()
    }
}
