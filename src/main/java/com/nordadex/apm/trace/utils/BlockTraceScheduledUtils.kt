/*
 * Holds one process-wide ScheduledThreadPoolExecutor with a single core thread, created when the
 * object is first used and returned by getDefaultScheduled().
 */
package com.nordadex.apm.trace.utils

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object BlockTraceScheduledUtils {


    private const val TAG = "pix_trace_schedule"

    private val scheduled = ScheduledThreadPoolExecutor(1, DefaultThreadFactory());

    fun getDefaultScheduled(): ScheduledThreadPoolExecutor = scheduled

    /**
     * Threads are named pix_trace_schedule1, pix_trace_schedule2 and so on. Each goes into the
     * security manager's group when one is installed, or else the group of the thread that built
     * the factory, and is forced to non-daemon, normal priority.
     */
    private class DefaultThreadFactory : ThreadFactory {
        private val group: ThreadGroup
        private val threadNumber = AtomicInteger(1)
        private val namePrefix: String = TAG

        init {
            val s = System.getSecurityManager()
            group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
        }

        override fun newThread(r: Runnable): Thread {
            val t = Thread(
                group,
                r,
                namePrefix + threadNumber.getAndIncrement(),
                0
            )
            if (t.isDaemon) t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY) t.priority =
                Thread.NORM_PRIORITY
            return t
        }
    }
}
