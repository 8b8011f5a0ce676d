/*
 * Uploads cached records in batches of up to 64 before the rest of the chain runs. intercept runs
 * the batches on a temporary chain, copies its file result and exceptions to the outer chain, then
 * proceeds with the temporary chain's response. For each batch, uploadBatchCache reads beans into
 * the request and calls the parent intercept. getProcessedData packs them into a JSON array, and
 * handleHttpResponse removes them from the cache on success. Each completion decrements the shared
 * counter and starts the next batch while the counter stays positive.
 */
package com.nordadex.apm.report.interceptor

import com.nordadex.apm.report.ReportContext
import com.nordadex.apm.report.ReportListener
import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.ReportRequest
import com.nordadex.apm.report.ReportResponse
import com.nordadex.apm.report.cache.DataCache
import com.nordadex.apm.report.file.ReportFile
import org.json.JSONArray
import org.json.JSONObject

internal class CacheTextDataInterceptor : TextDataInterceptor() {
    override fun intercept(chain: IReportInterceptor.IReportChain): ReportResponse? {
        // The batches run on a separate chain built with an empty interceptor list; its results
        // are carried back below.
        val tmpChain = ReportInterceptorChain(
            chain.context, arrayListOf(), 0, chain.request, chain.response, chain.listener
        )

        // 上传数据缓存
        uploadBatchCache(tmpChain)

        tmpChain.fileDataResult?.let {
            chain.fileDataResult(it)
        }

        // 回传错误信息列表
        tmpChain.exceptionsList.let {
            chain.exceptionsList.addAll(it)
        }

        return chain.proceed(chain.context, chain.request, tmpChain.response, chain.listener)
    }

    private fun uploadBatchCache(chain: IReportInterceptor.IReportChain) {
        val request = chain.request

        // The listener is replaced on every call, and onComplete chains the batches. A counter of
        // 3 sends batch one, drops to 2 and sends batch two, then drops to 1 and sends batch
        // three, and stops at 0.
        chain.listener = object : ReportListener {
            override fun onStart() {
                ReportLog.logDebug("cache upload onStart; size = ${request.cacheBeans?.size}")
            }

            override fun onComplete(success: Boolean, response: ReportResponse) {
                CacheDataInterceptor.uploadingCacheCount.decrementAndGet()
                ReportLog.logDebug("cache upload onComplete: success[${success}], size = ${request.cacheBeans?.size}  cacheCount: ${CacheDataInterceptor.uploadingCacheCount.get()}")
                if (CacheDataInterceptor.uploadingCacheCount.get() > 0) {
                    uploadBatchCache(chain)
                }
            }

            override fun onPreUploadFile(fileList: List<ReportFile>?) {
            }

            override fun onUploadFileComplete(uploadCount: Int, successCount: Int) {
            }
        }

        val cacheBeanList = DataCache.getInstance().readCaches(64)
        if (cacheBeanList.isNullOrEmpty()) {
            return
        }
        ReportLog.logDebug("cache upload count = ${CacheDataInterceptor.uploadingCacheCount.get()}")

        // The request carries the batch, so getProcessedData and handleHttpResponse work on the
        // same beans.
        chain.request.cacheBeans = cacheBeanList
        super.intercept(chain)
    }

    override fun handleHttpResponse(
        context: ReportContext,
        request: ReportRequest,
        response: ReportResponse?,
        cacheId: Long
    ) {
        // Beans are removed only after a successful response, so a failed batch stays cached.
        if (response != null && response.isSuccess) {
            request.cacheBeans?.let {
                if (ReportLog.isLogOpen) {
                    ReportLog.logDebug("remove bean list size: " + it.size)
                }
                DataCache.getInstance().removeBeans(it)
            }

        }
    }

    override fun insertCache(context: ReportContext, originData: ByteArray?): Long {
        // Data read from the cache is not inserted again; -1 is returned in place of a cache id.
        return -1
    }

    override fun getProcessedData(
        request: ReportRequest,
        context: ReportContext,
        resultList: MutableList<JSONObject>?
    ): ByteArray {

        val data = request.cacheBeans
        val jsonArray = JSONArray()

        // Beans that fail to parse as JSON are logged and removed from the cache, and they are
        // left out of the array.
        data?.forEach {
            try {
                val jsonObject = JSONObject(String(it.data))
                jsonArray.put(jsonObject)
            } catch (e: Exception) {
                ReportLog.logErrorThrowable(e)
                DataCache.getInstance().removeBean(it)
            }
        }

        val jsonStr = jsonArray.toString()
        val finalData = jsonStr.toByteArray()

        ReportLog.logDebug("cache json: $jsonStr len: ${finalData.size}")

        // If the protocol returns null, the plain JSON bytes are sent.
        return context.getProtocol().processData(context, System.currentTimeMillis(), finalData)
            ?: finalData
    }
}
