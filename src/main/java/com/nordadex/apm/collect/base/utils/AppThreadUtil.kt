/*
 * Runs library background work on one lazily built pool shared by every caller; start logs a
 * failed submit rather than rethrowing it.
 */
package com.nordadex.apm.collect.base.utils

import androidx.annotation.RestrictTo
import com.nordadex.apm.collect.base.log.ApmLogger
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object AppThreadUtil {

    // 任何地方获取到的都是同一个executor.
    private val backgroundThreadPool : Executor by lazy {
        // Two threads run tasks and up to 20 more wait in the queue; a third thread starts only
        // when the queue is full, and after that the oldest waiting task is dropped.
        ThreadPoolExecutor(2, 3, 10,
            TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(20), PixApmThreadFactory(), ThreadPoolExecutor.DiscardOldestPolicy()).also {
                allow -> allow.allowCoreThreadTimeOut(true)
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun start(runnable: Runnable) {
        try {
            backgroundThreadPool.execute(runnable)
        } catch (e: Throwable) {
            ApmLogger.error("AppThreadUtil", "error", e)
        }
    }
}
