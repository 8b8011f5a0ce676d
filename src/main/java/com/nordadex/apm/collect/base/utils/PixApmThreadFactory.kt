/*
 * Creates the worker threads for AppThreadUtil's pool, numbered from one, in the security
 * manager's thread group if one is set, otherwise in the creating thread's group.
 */
package com.nordadex.apm.collect.base.utils

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 *  创建非守护线程，优先级为 4，线程名称为 pix_apm_ 加递增序号
 */
internal class PixApmThreadFactory : ThreadFactory {
    private val threadNamePrefix: String = "pix_apm_"

    private val group: ThreadGroup?
    private val threadNumber = AtomicInteger(1)

    init {
        group = System.getSecurityManager()?.threadGroup ?: Thread.currentThread().threadGroup
    }

    override fun newThread(r: Runnable): Thread {
        val t = Thread(group, r,
            threadNamePrefix + threadNumber.getAndIncrement(),
            0)
        // A new Thread inherits daemon status and priority from the thread that creates it, so
        // both are reset here.
        if (t.isDaemon){
            t.isDaemon = false
        }

        if (t.priority != 4) {
            t.priority = 4
        }
        return t
    }
}
