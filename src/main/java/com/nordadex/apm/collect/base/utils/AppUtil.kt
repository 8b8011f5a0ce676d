package com.nordadex.apm.collect.base.utils

import android.app.ActivityManager
import android.content.Context
import com.nordadex.apm.crash.R
import com.nordadex.apm.report.error.SystemUtils
import com.renvozo.library.channel.BuildInfoProvider

/**
 * Process and device facts the collectors decide by.
 */
object AppUtil {

    /** Device class by memory and cores; the native leak monitor runs only on HIGH. */
    enum class LEVEL(val value: Int) {
        UNKNOWN(0), LOW(1), MIDDLE(2), HIGH(3)
    }

    private const val GB = 1024L * 1024L * 1024L

    @JvmStatic
    fun isMainProcess(context: Context?): Boolean = SystemUtils.isMainProcess(context)

    /** HIGH from 6 GB and 8 cores, MIDDLE from 4 GB, LOW below; UNKNOWN when memory can't be read. */
    @JvmStatic
    fun getDeviceLevel(context: Context): LEVEL {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return LEVEL.UNKNOWN
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        val total = info.totalMem
        if (total <= 0) return LEVEL.UNKNOWN
        val cores = Runtime.getRuntime().availableProcessors()
        return when {
            total >= 6 * GB && cores >= 8 -> LEVEL.HIGH
            total >= 4 * GB -> LEVEL.MIDDLE
            else -> LEVEL.LOW
        }
    }

    @JvmStatic
    fun getVariantId(context: Context?): String = context?.getString(R.string.variant_id) ?: ""

    @JvmStatic
    fun getBuildNumber(context: Context?): String =
        if (context == null) "" else BuildInfoProvider.getBuildInfo(context).buildNumber ?: ""

    /** The form the app calls: AppUtil.ProcessHelper.isMainProcess(context). */
    object ProcessHelper {
        @JvmStatic
        fun isMainProcess(context: Context?): Boolean = SystemUtils.isMainProcess(context)
    }
}
