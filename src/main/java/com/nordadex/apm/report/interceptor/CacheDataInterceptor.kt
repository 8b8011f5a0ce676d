/*
 * Decides whether cached data should be uploaded before the chain goes on. The shared counter
 * uploadingCacheCount holds how many 64-item batches are still to send. It is set here and
 * decremented by CacheTextDataInterceptor as each batch completes. While it is positive, or when
 * the cache is empty, an empty-request response is returned instead of proceeding.
 */
package com.nordadex.apm.report.interceptor

import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.ReportResponse
import com.nordadex.apm.report.cache.DataCache
import com.nordadex.apm.report.error.ErrorResponseFactory
import java.util.concurrent.atomic.AtomicInteger

internal class CacheDataInterceptor: IReportInterceptor {
    companion object {
        val uploadingCacheCount = AtomicInteger(0)
    }

    override fun intercept(chain: IReportInterceptor.IReportChain): ReportResponse? {

        if (uploadingCacheCount.get()>0) {
            ReportLog.logDebug("report cache upload retry waiting.")
            return ErrorResponseFactory.emptyRequest()
        }

        val count = DataCache.getInstance().cachesDataCount

        if (ReportLog.isLogOpen) {
            ReportLog.logDebug("report cache count: $count")
        }

        // 计算需要上传的次数
        val uploadCount = Math.ceil(((1.0f * count) / 64).toDouble()).toInt()

        // The batch count is rounded up; for example, 130 cached items give ceil(130 / 64) = 3.
        if (uploadCount > 0) {
            // compareAndSet lets only one caller claim the upload when two pass the earlier get()
            // check at once.
            if (!uploadingCacheCount.compareAndSet(0, uploadCount)) {
                ReportLog.logDebug("report cache upload retry waiting.")
                return ErrorResponseFactory.emptyRequest()
            }
            return chain.proceed(chain.context, chain.request, chain.response, chain.listener)
        } else {
            return ErrorResponseFactory.emptyRequest()
        }
    }
}
