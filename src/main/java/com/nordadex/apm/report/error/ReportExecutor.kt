package com.nordadex.apm.report.error

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The single background thread the report module runs its uploads and cache work on. */
object ReportExecutor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "report-executor").apply { isDaemon = true }
    }

    @JvmStatic
    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
