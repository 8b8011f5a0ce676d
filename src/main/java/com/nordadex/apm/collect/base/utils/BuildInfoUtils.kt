/*
 * Reads the project name and build number once and caches them joined as a path, so "demo" and 12
 * give "demo/number/12"; a failed read caches an empty string so it is not retried.
 */
package com.nordadex.apm.collect.base.utils

import android.content.Context
import androidx.annotation.RestrictTo
import com.renvozo.library.channel.BuildInfoProvider
import com.nordadex.apm.collect.base.log.ApmLogger

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object BuildInfoUtils {

    private const val TAG = "BuildInfoUtils"
    const val COMMON_BUILD_PATH_KEY = "build_path"

    // 缓存的结果，获取失败时为空字符串
    private var buildPath: String? = null

    fun getBuildPath(context: Context?): String {
        if(buildPath != null){
            return buildPath ?: ""
        }
        // Returns empty without caching, so a later call that has a context can still fill the
        // cache.
        if(context == null){
            return ""
        }
        return try {
            val buildInfo = BuildInfoProvider.getBuildInfo(context)
            buildPath = buildInfo.projectName + "/number/" + buildInfo.buildNumber
            buildPath ?: ""
        }catch (e: Throwable){
            ApmLogger.fail(TAG, "get bi failute!", e)
            buildPath = ""
            ""
        }
    }
}
