/*
 * Measures how much disk the app uses and sends it to the APM report manager as an "android_disk"
 * event, using AppPackageViewer to get the package, data and cache sizes plus a map of directory
 * sizes. The automatic path starts in onAppVisible, which registers this collector as a
 * main-thread idle handler; queueIdle then runs collectAppSize on a worker thread. Each successful
 * callback stores the sizes in volatile fields, sets uploadType and calls triggerReport; report
 * builds the JSON from those fields, and isReady and reportFinish gate whether the data counts as
 * pending. The two uploadDiskInfo2APM overloads and uploadDiskSummaryInfo2APM repeat this on
 * demand with their own upload types, while getAppDiskInfo only forwards results to a caller's
 * callback.
 */
package com.nordadex.apm.diskspace

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.control.PixControlBean
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.report.IApmCollector
import com.nordadex.apm.collect.base.utils.AppThreadUtil
import com.nordadex.apm.report.error.SharedPrefsUtils
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 磁盘空间采集：统计App安装包、数据、缓存大小及目录列表，并上报到APM平台
 */
class DiskSpaceCollector(
    pixContext: PixApmContext,
    /**
     * 磁盘最小容量自动上报的阈值，单位是MB，详见：[DiskSpaceCollector.getAppDiskInfo]
     * 为空时视为无限制
     */
    private val autoMinDls: Long?,
    /**
     * 磁盘最大容量自动上报的阈值，单位是MB，详见：[DiskSpaceCollector.getAppDiskInfo]
     * 为空时视为无限制
     */
    private val autoMaxDls: Long?,
    /**
     * 磁盘目录层级自动上报的阈值，详见：[DiskSpaceCollector.getAppDiskInfo]
     * 为空时按0传入
     */
    private val autoPathDepth: Int?,
    private val diskSpaceSamplingRate: Int = 10
) : IApmCollector, MessageQueue.IdleHandler {
    /**
     * Each upload type is written to event_source as is. Type 2 adds business_callback 1 and type
     * 3 adds business_callback 2, while type 1 instead stores scan_disk_time.
     */
    companion object {
        private const val UPLOAD_TYPE_SDK = 1
        private const val UPLOAD_TYPE_APP_NORMAL = 2
        private const val UPLOAD_TYPE_APP_ABNORMAL = 3

        //1MB的字节数
        private const val BYTE_1_MB = 1024 * 1024

        //无效的目录限制，视为无限制.单位是B
        private const val INVALID_LIMIT_SIZE = -1L
    }

    /**
     * Held in bytes and converted to MB only in report. The field is volatile because callbacks
     * write it and report may read it on another thread.
     */
    @Volatile
    private var packageSize: Long = 0L

    @Volatile
    private var fileSize: Long = 0L

    @Volatile
    private var cacheSize: Long = 0L

    private val pixApmContext = pixContext
    private val context = pixContext.getContext()

    /**
     * Set only in onAppVisible and cleared only when automatic collection fails. isReady requires
     * it, so nothing is reported as ready until onAppVisible has run, even for the manual upload
     * methods.
     */
    private var isCollected = AtomicBoolean(false)
    /**
     * Starts false so the first automatic result can be reported. Only the manual upload callbacks
     * clear it again after reportFinish has set it.
     */
    private val reportFinished = AtomicBoolean(false)

    //默认为sdk
    @Volatile
    private var uploadType: Int =
        UPLOAD_TYPE_SDK

    /**
     * Directory key mapped to a size in bytes, which report converts to MB. Each callback swaps in
     * a new map instead of changing the old one.
     */
    @Volatile
    private var collectDocumentList: HashMap<String, Long> = HashMap(0)

    override fun onAppVisible() {
        // Once collection is marked as started, later visibility events do nothing until onFailure
        // clears the flag.
        if (isCollected.get()) {
            return
        }
        isCollected.set(true)
        // Looper.getQueue exists from API 23, so the main queue can be reached from any thread. On
        // older versions the registration is posted to the main looper, so that Looper.myQueue()
        // in registerIdleHandler returns the main queue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val mainLooper = Looper.getMainLooper()
            mainLooper.queue.addIdleHandler(this)
        } else {
            Handler(Looper.getMainLooper()).post { registerIdleHandler() }
        }
    }

    override fun onInit(context: Context) {
        //ignore
    }

    /**
     * Returning false removes this handler after one run, so each registration leads to exactly
     * one collection.
     */
    override fun queueIdle(): Boolean {
        //主线程空闲时到工作线程采集
        AppThreadUtil.start(Runnable { collectAppSize() })
        return false
    }

    /**
     * 采集App自身占用的空间大小及目录列表
     */
    fun collectAppSize() {
        // Unset MB thresholds turn into -1 bytes here, and an unset depth becomes 0.
        AppPackageViewer.getAppSize(
            context,
            object : AppPackageViewer.AppSizeCallback {
                override fun onAppSize(
                    packageSize: Long,
                    fileSize: Long,
                    cacheSize: Long,
                    collectDocumentList: HashMap<String, Long>?
                ) {
                    this@DiskSpaceCollector.packageSize = packageSize
                    this@DiskSpaceCollector.fileSize = fileSize
                    this@DiskSpaceCollector.cacheSize = cacheSize
                    // A null list becomes an empty map, so the loop in report always has a map to
                    // read.
                    this@DiskSpaceCollector.collectDocumentList = collectDocumentList ?: HashMap(0)
                    uploadType =
                        UPLOAD_TYPE_SDK
                    ApmLogger.debug(
                        "Disk",
                        "app:${this@DiskSpaceCollector.packageSize}, data:${this@DiskSpaceCollector.fileSize}, cache:${this@DiskSpaceCollector.cacheSize}"
                    )
                    this@DiskSpaceCollector.pixApmContext.getReportManager().triggerReport()
                }

                override fun onFailure(e: Exception?) {
                    ApmLogger.error("Disk", "can't get the app size now!", e)
                    // Clearing the flag lets the next onAppVisible register the idle handler again
                    // and retry.
                    isCollected.set(false)
                }
            },
            true,
            null,
            getUnNullSizeValueMBtoB(autoMinDls),
            getUnNullSizeValueMBtoB(autoMaxDls),
            autoPathDepth ?: 0
        )
    }

    /**
     * For example, 50 MB becomes 50 × 1,048,576 = 52,428,800 bytes. The multiplication is done in
     * Long, because sizeInMB is a Long.
     */
    private fun getUnNullSizeValueMBtoB(sizeInMB: Long?): Long {
        return if (sizeInMB != null) {
            sizeInMB * BYTE_1_MB
        } else {
            INVALID_LIMIT_SIZE
        }
    }

    /**
     * 在当前线程的消息队列上注册空闲Idle-handler
     */
    fun registerIdleHandler() {
        Looper.myQueue().addIdleHandler(this)
    }

    /**
     * 按构造时传入的阈值，上报磁盘目录数据到APM平台
     */
    fun uploadDiskInfo2APM() {
        // Uses the same thresholds as the automatic path but reports as type 2.
        uploadDiskInfo2APM(
            null,
            getUnNullSizeValueMBtoB(autoMinDls),
            getUnNullSizeValueMBtoB(autoMaxDls),
            autoPathDepth ?: 0
        )
    }

    /**
     * 按指定范围和路径获取磁盘数据并上报
     * @param targetFilePath 目标目录，可为空
     * @param minDlsInByte 期望返回的磁盘列表最小值，单位是B
     * @param maxDlsInByte 期望返回的磁盘列表最大值，单位是B
     * @param pathDepth 期望返回的磁盘列表最大层级
     */
    fun uploadDiskInfo2APM(
        targetFilePath: String?,
        minDlsInByte: Long,
        maxDlsInByte: Long,
        pathDepth: Int
    ) {
        AppPackageViewer.getAppSize(context, object : AppPackageViewer.AppSizeCallback {
            override fun onAppSize(
                packageSize: Long,
                fileSize: Long,
                cacheSize: Long,
                collectDocumentList: HashMap<String, Long>?
            ) {
                this@DiskSpaceCollector.packageSize = packageSize
                this@DiskSpaceCollector.fileSize = fileSize
                this@DiskSpaceCollector.cacheSize = cacheSize
                this@DiskSpaceCollector.collectDocumentList = collectDocumentList!!
                this@DiskSpaceCollector.uploadType =
                    UPLOAD_TYPE_APP_NORMAL
                // Clears the finished state so that isReady can return true again for this new
                // result.
                reportFinished.set(false)
                this@DiskSpaceCollector.pixApmContext.getReportManager().triggerReport()
            }

            override fun onFailure(e: Exception?) {
                ApmLogger.error("Disk", "can't get the app size now!", e)
            }
        }, false, targetFilePath, minDlsInByte, maxDlsInByte, pathDepth)
    }

    /**
     * 上报App自身占用资源的存储所占的存储空间的目录列表信息数据
     */
    fun uploadDiskSummaryInfo2APM() {
        // Sends zero size limits and depth, which are not the MB-derived thresholds used by the
        // other upload paths.
        AppPackageViewer.getAppSize(context, object : AppPackageViewer.AppSizeCallback {
            override fun onAppSize(
                packageSize: Long,
                fileSize: Long,
                cacheSize: Long,
                collectDocumentList: HashMap<String, Long>?
            ) {
                this@DiskSpaceCollector.packageSize = packageSize
                this@DiskSpaceCollector.fileSize = fileSize
                this@DiskSpaceCollector.cacheSize = cacheSize
                this@DiskSpaceCollector.collectDocumentList = collectDocumentList!!
                this@DiskSpaceCollector.uploadType =
                    UPLOAD_TYPE_APP_ABNORMAL
                reportFinished.set(false)

                this@DiskSpaceCollector.pixApmContext.getReportManager().triggerReport()
            }

            override fun onFailure(e: Exception?) {
                ApmLogger.error("Disk", "can't get the app size now!", e)
            }
        }, false, null, 0, 0, 0, false)
    }

    override fun onAppInvisible() {
    }

    //disk 埋点
    override fun report(): JSONObject? {
        //是否采样上报
        if (!PixControlBean.isSampleHit(diskSpaceSamplingRate)) {
            // When the sample misses, nothing is built. The stored sizes and flags stay as they
            // are.
            ApmLogger.debug("Disk", "disk sampling drop data.")
            return null
        }

        val baseInfo = JSONObject()
        // All four values end up in MB: packageSize is divided when it is put, and the others are
        // divided here. For example, a package of 31,457,280 bytes and data of 20,971,520 bytes
        // give 30.0 and 20.0. Cache is left out of the occupied total, which is 50.0.
        val packageSizeD = packageSize * 1.0
        val fileSizeD = fileSize * 1.0 / (1024 * 1024)
        val cacheSizeD = cacheSize * 1.0 / (1024 * 1024)
        val occupyDiskSize = (packageSize + fileSize) * 1.0 / (1024 * 1024)

        baseInfo.put("package_size", packageSizeD / (1024 * 1024))
        baseInfo.put("file_size", fileSizeD)
        baseInfo.put("cache_size", cacheSizeD)
        baseInfo.put("disk_occupy_size", occupyDiskSize)

        val documentInfo = JSONObject()
        for ((key, value) in collectDocumentList) {
            documentInfo.put(key, value * 1.0 / (1024 * 1024))
        }

        baseInfo.put("document_list", documentInfo)

        // Only the automatic path saves the scan time. The manual paths tag their event with
        // business_callback instead.
        if (uploadType == UPLOAD_TYPE_SDK) {
            SharedPrefsUtils.getInstance(context)
                .putValue("scan_disk_time", System.currentTimeMillis())
        } else if (uploadType == UPLOAD_TYPE_APP_NORMAL) {
            baseInfo.put("business_callback", 1)
        } else if (uploadType == UPLOAD_TYPE_APP_ABNORMAL) {
            baseInfo.put("business_callback", 2)
        }

        baseInfo.put("event_name", "android_disk")
        baseInfo.put("event_source", uploadType)
        baseInfo.put("event_time", System.currentTimeMillis())

        ApmLogger.debug("Disk", "disk report over")

        return baseInfo
    }

    override fun getName(): String {
        return "Disk"
    }

    override fun onActivityPause() {
        //ignore
    }

    override fun reportFinish() {
        reportFinished.set(true)
    }

    /**
     * For example, if collection has started, no report has finished, and all three sizes are 0,
     * the result is still false.
     */
    override fun isReady(): Boolean {
        return if (reportFinished.get() || !isCollected.get()) {
            false
        } else packageSize > 0 || fileSize > 0 || cacheSize > 0
    }

    /**
     * Results go only to the caller's callback. The stored fields and uploadType are not changed,
     * and no report is triggered.
     */
    fun getAppDiskInfo(callback: AppPackageViewer.AppSizeCallback) {
        getAppDiskInfo(
            null,
            getUnNullSizeValueMBtoB(autoMinDls),
            getUnNullSizeValueMBtoB(autoMaxDls),
            autoPathDepth ?: 0,
            callback
        )
    }

    fun getAppDiskInfo(
        targetFilePath: String?,
        minDlsInByte: Long,
        maxDlsInByte: Long,
        pathDepth: Int,
        callback: AppPackageViewer.AppSizeCallback
    ) {
        // Asks for the directory list, applying the given byte limits and depth.
        AppPackageViewer.getAppSize(
            context,
            callback = callback,
            isSdk = false,
            isNeedDocList = true,
            targetFilePath = targetFilePath,
            minDls = minDlsInByte,
            maxDls = maxDlsInByte,
            pathDepth = pathDepth,
        )
    }
}
