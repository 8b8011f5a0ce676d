/*
 * Measures this app's own storage use (code, data and cache bytes) and hands it to an
 * AppSizeCallback, together with a file map built by DiskFileUtils. The public getAppSize is the
 * entry point. For SDK callers it first applies a once-a-day gate read from shared preferences. It
 * then builds the map, or an empty one, and picks StorageStatsManager on API 26 and up or the
 * reflected getPackageSizeInfo below that. Exceptions raised on that path are sent to onFailure.
 */
package com.nordadex.apm.diskspace

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.os.Build
import android.os.RemoteException
import android.os.storage.StorageManager
import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.utils.DiskFileUtils
import com.nordadex.apm.report.error.SharedPrefsUtils
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.HashMap

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AppPackageViewer {

    /**
     * Milliseconds in one day: 24*60*60*1000 = 86,400,000.
     */
    private const val ONE_DAY = 24 * 60 * 60 * 1000L

    /**
     * Returns true once at least a day has passed since the stored "scan_disk_time". With no
     * stored value the default is 0, so the check passes. For example, stored 1,000 and now
     * 86,401,000 gives a difference of 86,400,000, which is at least ONE_DAY, so the result is
     * true.
     */
    private fun checkReportCondition(context: Context): Boolean {
        val lastReportTime =
            SharedPrefsUtils.getInstance(context).getValue("scan_disk_time", 0L) as Long
        return System.currentTimeMillis() - lastReportTime >= ONE_DAY;
    }

    /**
     * documentList is the map built in getAppSize, passed through unchanged. onFailure receives
     * exceptions caught there.
     */
    interface AppSizeCallback {
        fun onAppSize(appSize: Long, dataSize: Long, cacheSize: Long, documentList: HashMap<String, Long>?);
        fun onFailure(e: Exception?)
    }

    @Throws(IOException::class, PackageManager.NameNotFoundException::class)
    @RequiresApi(Build.VERSION_CODES.O)
    private fun getAppSizeAt26(
        context: Context,
        callback: AppSizeCallback?,
        documentList: HashMap<String, Long>
    ) {
        val packageName: String = context.packageName
        val storageStatsManager =
            context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        val storageManager =
            context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        // getUuidForPath needs an existing path to pick the storage volume. If this path does not
        // exist, neither callback method is called.
        val file = File(context.dataDir.parent, packageName)
        if (file.exists()) {
            val uuidForPath = storageManager.getUuidForPath(file)
            val storageStats =
                storageStatsManager.queryStatsForUid(
                    uuidForPath,
                    context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).uid
                )
            callback?.onAppSize(
                storageStats.appBytes,
                storageStats.dataBytes,
                storageStats.cacheBytes,
                documentList
            )
        }
    }

    @Throws(
        NoSuchMethodException::class,
        InvocationTargetException::class,
        IllegalAccessException::class
    )
    private fun getAppSizeUnder26(
        context: Context,
        callback: AppSizeCallback?,
        documentList: HashMap<String, Long>
    ) {
        val packageName: String = context.packageName
        // Hidden API, reached through reflection
        val method = PackageManager::class.java.getMethod(
            "getPackageSizeInfo",
            String::class.java,
            IPackageStatsObserver::class.java
        )
        // The sizes arrive later through the observer, so this call can return before onAppSize
        // runs. The succeeded flag is only logged, and the sizes are passed on even when it is
        // false.
        method.invoke(context.packageManager, packageName, object : IPackageStatsObserver.Stub() {
            @Throws(RemoteException::class)
            override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
                ApmLogger.log("DiskAPI", "success=$succeeded")
                if (callback != null) {
                    callback.onAppSize(
                        pStats.codeSize, pStats.dataSize, pStats.cacheSize, documentList
                    )
                }
            }
        })
    }

    fun getAppSize(
        context: Context,
        callback: AppSizeCallback?,
        isSdk: Boolean,
        targetFilePath: String?,
        minDls: Long,
        maxDls: Long,
        pathDepth: Int,
    ) {
        // Same as the full overload, with the document map always built.
        getAppSize(context, callback, isSdk, targetFilePath, minDls, maxDls, pathDepth, true)
    }

    fun getAppSize(
        context: Context,
        callback: AppSizeCallback?,
        isSdk: Boolean,
        targetFilePath: String?,
        minDls: Long,
        maxDls: Long,
        pathDepth: Int,
        isNeedDocList: Boolean,
    ) {
        try {
            if (isSdk) {
                // The daily gate applies only when isSdk is true. Otherwise the sizes are read on
                // every call.
                if (checkReportCondition(context)) {
                    // 到上报时间，则执行上报
                } else {
                    // 未到上报时间，则不执行上报
                    return
                }
            }
            // The map is built before sizing, so a slow scan delays both size paths.
            val documentList = if (isNeedDocList) DiskFileUtils.getDocumentList(context, targetFilePath, minDls, maxDls, pathDepth)
                                    else HashMap<String, Long>()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                getAppSizeUnder26(context, callback, documentList)
            } else {
                getAppSizeAt26(context, callback, documentList)
            }
        } catch (e: java.lang.Exception) {
            if (callback != null) {
                callback.onFailure(e)
            }
        }
    }
}
