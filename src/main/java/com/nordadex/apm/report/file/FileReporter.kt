/*
 * Uploads a batch of report files to one bucket and blocks the caller until each file has an
 * outcome or the batch is canceled. startUpload sizes a CountDownLatch to the file count. For each
 * file it either records a cached JSON result through recordResult or starts an upload. The
 * upload's listener records success, or adds a FileReportException on failure, and counts the
 * latch down. Results gather in a list shared under the object's lock. cancel, called from another
 * thread, stops in-flight transfers looked up by path and drains the latch so the blocked
 * startUpload returns what it has collected.
 */
package com.nordadex.apm.report.file

import android.text.TextUtils
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.nordadex.apm.report.Cancelable
import com.nordadex.apm.report.ReportContext
import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.exception.FileReportException
import com.nordadex.apm.report.file.report.FileReportUploader
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class FileReporter(private val apmFiles: MutableList<ReportFile>?, private val bucket: String) : Cancelable {
    /**
     * Volatile because cancel writes it from another thread while the startUpload loop reads it
     * before each file.
     */
    @Volatile
    override var isCanceled: Boolean = false
        private set
    /**
     * Created lazily on the first recorded result, so startUpload returns null when files exist
     * but nothing was recorded.
     */
    private var resultList: ArrayList<JSONObject>? = null
    /**
     * Created by startUpload and read by upload callbacks and cancel on other threads; cancel
     * skips draining while it is still null.
     */
    @Volatile
    private var countDownLatch: CountDownLatch? = null

    companion object {
        // 文件路径
        private const val FILE_PATH_KEY = "fpath"
        // 从缓存读取
        private const val CACHE_COLLECT_KEY = "cache_collect"
    }

    /**
     * Reports the finished upload to FileReportHelper, tags the JSON with its path and cache flag,
     * appends it, then counts the latch down even if tagging failed. It needs startUpload to have
     * created the latch first, or the final line throws.
     */
    private fun recordResult(path: String, result: JSONObject, onlyUploadInWifi: Boolean, fromCache: Boolean) {
        FileReportHelper.onUploadComplete(onlyUploadInWifi, path, bucket)
        synchronized(this) {
            if (this.resultList == null) {
                this.resultList = ArrayList()
            }
        }
        try {
            result.put(FILE_PATH_KEY, path)
            // 来自缓存为0，否则为1
            result.put(CACHE_COLLECT_KEY, if (fromCache) 0 else 1)
            synchronized(this) { this.resultList!!.add(result) }
        } catch (e: JSONException) {
            ReportLog.logError("onFileUploadSuccess error.", e)
        }
        countDownLatch!!.countDown()
    }

    override fun cancel() {
        // mark as cancel
        if (!isCanceled && apmFiles != null) {
            isCanceled = true
            for (reportFile in apmFiles) {
                // Entries without a file are skipped, since their path is the key FileReportHelper
                // uses to find the transfer.
                if (reportFile == null || reportFile.file == null) {
                    continue
                }
                // 取消正在进行的上传
                val transferObserver = FileReportHelper.onUploadCancel(reportFile.file.absolutePath, bucket)
                transferObserver?.also { FileReportUploader.cancel(it) }
            }
            // cancel the countDown
            countDownLatch?.apply {
                // Counting down to zero releases await in startUpload. For example, with 3 files
                // and 1 done, two more countDown calls unblock it.
                while (count > 0) {
                    countDown()
                }
            }
            if (ReportLog.isLogOpen()) {
                ReportLog.logDebug("fileUploader cancel !")
            }
        }
    }

    /**
     * 上传文件
     *
     * @param apmContext 上报上下文
     * @param cache 上传结果缓存
     * @param onlyUploadInWifi 是否仅在WiFi下上传
     * @param exceptionList 收集上传失败信息
     * @return 上传结果，没有文件时为null
     */
    fun startUpload(apmContext: ReportContext, cache: UploadResultCache, onlyUploadInWifi: Boolean, exceptionList: MutableList<FileReportException>): ArrayList<JSONObject>? {
        if (ReportLog.isLogOpen()) {
            ReportLog.logDebug("apm startUpload start ${apmFiles?.size ?: 0}")
        }
        apmFiles?.apply {
            if (this.isNotEmpty()) {
                // One count per file. A file served from cache counts down at once, so with 3
                // files and 1 cache hit, two upload callbacks remain.
                countDownLatch = CountDownLatch(apmFiles.size)
                for (reportFile in apmFiles) {
                    // 是否允许上传
                    if (isCanceled || !FileReportHelper.canUploadFile(onlyUploadInWifi)) {
                        // Returns the partial results without awaiting, which leaves the latch
                        // above zero, unawaited.
                        return resultList
                    }
                    val absolutePath = reportFile.file.absolutePath
                    val allowLoadFromCache = reportFile.isAllowLoadFromCache
                    var cacheResult: String? = null
                    // 可从缓存读取
                    if (allowLoadFromCache) {
                        cacheResult = cache.get(absolutePath)
                        if (ReportLog.isLogOpen()) {
                            ReportLog.logDebug("loadFromCache : path=$absolutePath,result=$cacheResult")
                        }
                        // 从缓存中读取到
                        if (!TextUtils.isEmpty(cacheResult)) {
                            try {
                                recordResult(absolutePath, JSONObject(cacheResult), onlyUploadInWifi, true)
                                continue
                            } catch (e: JSONException) {
                                if (ReportLog.isLogOpen()) {
                                    ReportLog.logVerbose("loadFromCache : path=$absolutePath,result=$cacheResult")
                                }
                            }
                        }
                    }
                    if (ReportLog.isLogOpen()) {
                        ReportLog.logDebug("onUploadStart. ")
                    }
                    // Captured for the listener, so any failure report carries the cached text, or
                    // null when caching was off or nothing was cached.
                    val exp: String? = cacheResult
                    val transferObserver = FileReportUploader.uploadFile(apmContext, bucket, File(absolutePath))
                    transferObserver.setTransferListener(object : TransferListener {
                        // FAILED/CANCELED and onError can both arrive for one transfer, so this
                        // flag lets only the first count the latch down.
                        private val countedDown = AtomicBoolean(false)

                        override fun onStateChanged(id: Int, state: TransferState) {
                            // 上传完成
                            if (state == TransferState.COMPLETED) {
                                // 记录bucket和key
                                var jsonObject = JSONObject()
                                try {
                                    jsonObject.put("bucket", transferObserver.bucket)
                                    jsonObject.put("key", transferObserver.key)
                                } catch (e: Exception) {
                                    ReportLog.logErrorThrowable(e)
                                }
                                // 上传完成，记录结果
                                recordResult(absolutePath, jsonObject, onlyUploadInWifi, false)
                                // Saving the bucket/key JSON lets a later run with caching allowed
                                // skip this upload through the cache branch above.
                                if (allowLoadFromCache) {
                                    cache.save(absolutePath, jsonObject.toString())
                                }
                                if (ReportLog.isLogOpen()) {
                                    ReportLog.logDebug("pixUploadCallback onSuccess response=$jsonObject")
                                }
                            } else if (state == TransferState.FAILED || state == TransferState.CANCELED) {
                                exceptionList.add(FileReportException(exp, absolutePath))
                                // 无论成功还是失败，都需要countDown
                                FileReportHelper.onUploadComplete(onlyUploadInWifi, absolutePath, bucket)
                                if (countedDown.compareAndSet(false, true)) countDownLatch?.countDown()
                                if (ReportLog.isLogOpen()) {
                                    ReportLog.logDebug("mtUploadCallback onFail path=$absolutePath")
                                }
                            }
                        }

                        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                            ReportLog.logDebug("id: ${id}bytesCurrent: $bytesCurrent bytesTotal: $bytesTotal")
                        }

                        override fun onError(id: Int, ex: Exception?) {
                            if (ex != null && ex.message != null) {
                                exceptionList.add(FileReportException(exp, absolutePath, ex.message ?: ""))
                            } else {
                                exceptionList.add(FileReportException(exp, absolutePath))
                            }
                            // 无论成功还是失败，都需要countDown
                            FileReportHelper.onUploadComplete(onlyUploadInWifi, absolutePath, bucket)
                            if (countedDown.compareAndSet(false, true)) countDownLatch?.countDown()
                            if (ReportLog.isLogOpen()) {
                                ReportLog.logDebug("pixUploadCallback onFail path=$absolutePath response=$ex")
                            }
                        }
                    })
                    // Registered under its path so cancel can later find and stop this transfer.
                    FileReportHelper.onUploadStart(onlyUploadInWifi, absolutePath, bucket, transferObserver)
                    if (ReportLog.isLogOpen()) {
                        ReportLog.logDebug("onUploadStart end")
                    }
                }
                // 等待
                try {
                    if (ReportLog.isLogOpen()) {
                        ReportLog.logDebug("mCountDownLatch.wait")
                    }
                    // Blocks until every file has counted down, or until cancel drains the latch.
                    countDownLatch?.apply { await() }
                } catch (e: InterruptedException) {
                    if (ReportLog.isLogOpen()) {
                        ReportLog.logError("mCountDownLatch.wait error.", e)
                    }
                }
                return resultList
            }
        }
        // Reached when the list is null or empty.
        return null
    }
}
