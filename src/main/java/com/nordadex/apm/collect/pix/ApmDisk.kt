/*
 * Public disk-space entry points. Each one fetches the supervisor's disk space collector and
 * forwards the call to it, doing nothing when either is absent.
 */
package com.nordadex.apm.collect.pix

import androidx.annotation.WorkerThread
import com.nordadex.apm.diskspace.AppPackageViewer.AppSizeCallback

/**
 *  application disk api 供外部调用使用.
 */
object ApmDisk {
    /**
     * Marked WorkerThread, so callers must run the report methods off the main thread.
     */
    @WorkerThread
    fun reportDiskInfo() {
        ApmPixAIO.getSupervisor()?.getDiskSpaceCollector()?.uploadDiskInfo2APM()
    }

    @WorkerThread
    fun reportDiskSummaryInfo() {
        ApmPixAIO.getSupervisor()?.getDiskSpaceCollector()?.uploadDiskSummaryInfo2APM()
    }

    @WorkerThread
    fun reportDiskInfo(
        targetFilePath: String?,
        minDlsInByte: Long, maxDlsInByte: Long, pathDepth: Int
    ) {
        ApmPixAIO.getSupervisor()?.getDiskSpaceCollector()
            ?.uploadDiskInfo2APM(targetFilePath, minDlsInByte, maxDlsInByte, pathDepth)
    }

    /**
     * Results arrive through the AppSizeCallback, not a return value. If there is no collector,
     * the callback is never invoked.
     */
    fun getAppDiskInfo(
        callback: AppSizeCallback
    ) {
        ApmPixAIO.getSupervisor()?.getDiskSpaceCollector()?.getAppDiskInfo(callback)
    }

    fun getAppDiskInfo(
        targetFilePath: String?,
        minDlsInByte: Long, maxDlsInByte: Long, pathDepth: Int,
        callback: AppSizeCallback
    ) {
        ApmPixAIO.getSupervisor()?.getDiskSpaceCollector()
            ?.getAppDiskInfo(targetFilePath, minDlsInByte, maxDlsInByte, pathDepth, callback)
    }
}
