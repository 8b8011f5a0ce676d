/*
 * Decides whether memory is too low, returning true without checking memory when CrashParams has
 * no valid context. It first checks the system's available memory against 50 MB. Only when that
 * passes does it check how much heap this app could still grow into against 10 MB.
 */
package com.nordadex.apm.crash.utils

import android.app.ActivityManager
import android.content.Context
import com.nordadex.apm.crash.core.CrashParams

object MemoryUtil {
    private const val appMemLimited = 50
    private const val sysMemLimited = 10
    const val HINT = "The current available memory is insufficient"

    fun isLowLimitMemory(): Boolean {
        if (!CrashParams.instance.isValidContext()) return true

        var isLowLimitMem = false

        val mActivityManager: ActivityManager =
            CrashParams.instance.application!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        // Fills in the memory status of the device.
        mActivityManager.getMemoryInfo(mi)
        // availMem is in bytes and is integer-divided to MB, so 52,428,799 bytes gives 49 MB and
        // counts as low.
        if (mi.availMem / 1024 / 1024 < appMemLimited) {
            isLowLimitMem = true
        } else {
            // Heap headroom is the maximum heap minus used heap (total minus free): max 256 MB,
            // total 100 MB and free 20 MB leave 176 MB.
            val virtualFreeMem: Long =
                (Runtime.getRuntime().maxMemory() - Runtime.getRuntime()
                    .totalMemory() + Runtime.getRuntime()
                    .freeMemory()) / 1024 / 1024
            if (virtualFreeMem < sysMemLimited) {
                isLowLimitMem = true
            }
        }
        return isLowLimitMem
    }
}
