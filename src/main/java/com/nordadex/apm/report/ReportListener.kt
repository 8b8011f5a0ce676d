package com.nordadex.apm.report

import com.nordadex.apm.report.file.ReportFile

/** Follows one report through the interceptor chain. */
interface ReportListener {
    fun onStart()

    fun onComplete(success: Boolean, response: ReportResponse)

    fun onPreUploadFile(fileList: List<ReportFile>?)

    fun onUploadFileComplete(uploadCount: Int, successCount: Int)

    /** The files of the report are collected (and compressed) and about to be uploaded. */
    fun onFilesCollected(fileList: List<ReportFile>?) = onPreUploadFile(fileList)

    /** The HTTP post of the report text returned. */
    fun onReportComplete(success: Boolean, response: ReportResponse) = onComplete(success, response)
}
