package com.nordadex.apm.report.interceptor.call

import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.cache.DataCache

/** Deletes the oldest cached reports once the cache holds too many. */
class DataBatchDeleteRunnable : Runnable {
    override fun run() {
        try {
            DataCache.getInstance().deleteOutdated()
        } catch (e: Throwable) {
            ReportLog.logError("deleteOutdated", e)
        }
    }
}
