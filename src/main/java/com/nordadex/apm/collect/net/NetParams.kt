/*
 * Shared network settings plus a two-level upload throttle. checkNetUploadInternal lets an upload
 * through only when that URL was not let through in the last two minutes and no URL at all was let
 * through in the last minute. On success it records the current time for both rules.
 */
package com.nordadex.apm.collect.net

import android.app.Application
import android.util.LruCache
import com.nordadex.apm.collect.base.log.ApmLogger

object NetParams {
    // Run once every two minutes for a single URL
    private const val MIN_ITEM_UPLOAD_INTERNAL = 2 * 60 * 1000L

    // Global control, at most once a minute
    private const val MIN_GLOBAL_UPLOAD_INTERNAL = 1 * 60 * 1000L

    @Volatile
    private var mLastUploadTime = 0L

    var application: Application? = null
    var okhttpURLWhiteList: ArrayList<String>? = null
    var okhttpURLBlackList: ArrayList<String>? = null
    var isReady = false

    /**
     * Holds up to 120 URLs, and the least recently used one is evicted first. An evicted URL then
     * counts as never uploaded.
     */
    private val uploadUrlCache by lazy { LruCache<String, Long>(120) }

    fun checkNetUploadInternal(url: String): Boolean {
        val curTimeMills = System.currentTimeMillis()
        val lastTime = uploadUrlCache[url] ?: 0L
        // For example, a URL last allowed at 0 s, checked at 130 s, passes its 120 s rule. It is
        // still refused if any URL was allowed at 100 s.
        if (curTimeMills - lastTime < MIN_ITEM_UPLOAD_INTERNAL ||
            curTimeMills - mLastUploadTime < MIN_GLOBAL_UPLOAD_INTERNAL
        ) {
            ApmLogger.warn(
                "NetGlobalParams",
                "Net only be uploaded once in $MIN_ITEM_UPLOAD_INTERNAL seconds"
            )
            return false
        }
        uploadUrlCache.put(url, curTimeMills)
        mLastUploadTime = curTimeMills
        return true
    }
}
