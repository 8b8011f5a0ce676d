/*
 * ApmReportClient turns Builder settings into a ReportContext and sends report data through chains
 * of interceptors. Building a client stores the application context once, registers the
 * connectivity receiver, keeps a weak static reference to the newest client and tries to flush
 * cached data. Each upload builds a ReportInterceptorChain at index 0, using either the live list
 * or the cache list, wraps it in a DataReportCall and runs it with enqueue or execute. Cached
 * payloads are stored on ReportExecutor, and each store may trigger a cache flush.
 */
package com.nordadex.apm.report

import android.app.Application
import android.content.Context
import androidx.annotation.RestrictTo
import com.nordadex.apm.report.cache.DataCache
import com.nordadex.apm.report.error.NetworkUtils
import com.nordadex.apm.report.error.ReportExecutor
import com.nordadex.apm.report.file.ReportFile
import com.nordadex.apm.report.http.ConnectStateReceiver
import com.nordadex.apm.report.file.report.FileReportS3Config
import com.nordadex.apm.report.http.DefaultReportHttpClient
import com.nordadex.apm.report.http.IReportProxyClient
import com.nordadex.apm.report.interceptor.CacheDataInterceptor
import com.nordadex.apm.report.interceptor.CacheTextDataInterceptor
import com.nordadex.apm.report.interceptor.FileDataInterceptor
import com.nordadex.apm.report.interceptor.IReportInterceptor
import com.nordadex.apm.report.interceptor.ReportInterceptorChain
import com.nordadex.apm.report.interceptor.StrategyInterceptor
import com.nordadex.apm.report.interceptor.TextDataInterceptor
import com.nordadex.apm.report.interceptor.call.DataBatchDeleteRunnable
import com.nordadex.apm.report.interceptor.call.DataReportCall
import com.nordadex.apm.report.interceptor.call.IReportCall
import org.json.JSONObject
import java.lang.ref.WeakReference

class ApmReportClient(ctx: Context, builder: Builder) {

    companion object {

        @Volatile
        private var appContext: Context? = null

        /**
         * Weak reference to the most recently constructed client. Each construction overwrites it,
         * and once that client is collected checkApmReportCache does nothing.
         */
        private var instance: WeakReference<ApmReportClient>? = null

        /**
         * Flushes the cache through the newest client, on ReportExecutor, and only when the
         * network is enabled.
         */
        fun checkApmReportCache() {
            instance?.get()?.let {
                ReportExecutor.execute {
                    if (NetworkUtils.isNetworkEnable(getContext())) it.reportCached()
                }
            }
        }

        /**
         * Throws NullPointerException if called before any client has run initReport.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun getContext(): Context = appContext!!
    }

    private lateinit var context: ReportContext

    init {
        // Throws ClassCastException if the application context is not an Application.
        val application = ctx.applicationContext as Application

        if (builder.config == null) {
            builder.config = ReportConfig.createDefaultConfig(application)
        }
        builder.config?.let { config ->
            context = ReportContext(application, config)

            context.isDebug = builder.debug

            // Must run before anything calls getContext, since it sets appContext.
            initReport(application, builder.isBaseMode)
            // Uses DefaultReportHttpClient when the builder has no proxy client.
            context.proxyClient = builder.apmProxyClient ?: DefaultReportHttpClient()

            builder.url?.let {
                context.setUrl(it)
            }

            context.s3Config = builder.s3Config
        }

        context.region = builder.region
        context.advertisingId = builder.advertisingId
        context.onlyUploadFileInWifi = builder.onlyUploadFileInWifi
        context.uploadWithoutFile = builder.uploadWithoutFile
        context.isDebug = builder.debug
        builder.channel?.let { context.channel = it }
        builder.gid?.let { context.gid = it }
        // Must be set before checkApmReportCache, or the flush would use an older client or none.
        instance = WeakReference(this@ApmReportClient)
        checkApmReportCache()

        if (ReportLog.isLogOpen) {
            ReportLog.logDebug("report client init app key=" + builder.config?.appKey)
        }
    }

    private fun initReport(application: Application, baseMode: Boolean) {
        // Double-checked locking on the @Volatile field. The first client's application is kept,
        // and later clients never replace it.
        if (appContext == null) {
            synchronized(ApmReportClient::class.java) {
                if (appContext == null) {
                    appContext = application
                }
            }
        }

        // These are companion-level settings shared by every ReportContext, so each new client
        // overwrites isBaseMode.
        ReportContext.apply {
            isBaseMode = baseMode
            setApplication(application)
        }
        // File uploads follow the network state from here on.
        ConnectStateReceiver.register(application)
    }

    open fun getReportContext(): ReportContext = context

    /**
     * The chain starts at index 0, so StrategyInterceptor sees each request before the file and
     * text interceptors. A new list is built for every call.
     */
    private fun interceptors(): MutableList<IReportInterceptor> {
        val interceptors = ArrayList<IReportInterceptor>()
        interceptors.add(StrategyInterceptor())
        interceptors.add(FileDataInterceptor())
        interceptors.add(TextDataInterceptor())
        return interceptors
    }

    /**
     * Same strategy step as the live chain, followed by interceptors that take their data from the
     * cache.
     */
    private fun cacheInterceptors(): MutableList<IReportInterceptor> {
        val interceptors: MutableList<IReportInterceptor> = ArrayList<IReportInterceptor>()
        interceptors.add(StrategyInterceptor())
        interceptors.add(CacheDataInterceptor())
        interceptors.add(CacheTextDataInterceptor())
        return interceptors
    }

    fun deleteOutdated() {
        ReportExecutor.execute(DataBatchDeleteRunnable())
    }

    fun insertCache(jsonObject: JSONObject) {
        insertCache(jsonObject.toString().toByteArray())
    }

    /**
     * Payloads over 2097024 bytes are logged and dropped without being queued; for example,
     * 2097025 bytes returns here.
     */
    fun insertCache(data: ByteArray) {
        val length = data.size
        if (length > 2097024L) {
            ReportLog.logVerbose("input size too long = $length")
            return
        }

        ReportExecutor.execute(InsertCacheRunnable(data))
    }

    /**
     * isCache selects the cache interceptor list instead of the live one.
     */
    open fun newCall(request: ReportRequest, isCache: Boolean = false): IReportCall {
        val chain = ReportInterceptorChain(context,
            if (isCache) cacheInterceptors() else interceptors(),
            0,  // start at the list head
            request)

        return DataReportCall(chain)
    }

    /**
     * Inner class so that doRun can call the outer client's checkAndReportCached after storing the
     * data.
     */
    private inner class InsertCacheRunnable(private val data: ByteArray) : Runnable {
        private val dataCache: DataCache = DataCache.getInstance()

        fun doRun() {
            // Stores the bytes under the "json" key, then decides whether to flush.
            dataCache.put("json", data)
            checkAndReportCached()
        }

        /**
         * Adds an apm_ prefix to the executor thread's name while running and restores it in
         * finally. Any Throwable is logged, not rethrown.
         */
        override fun run() {
            val name = Thread.currentThread().name
            try {
                Thread.currentThread().name = "apm_$name"
                doRun()
            } catch (e: Throwable) {
                ReportLog.logError("doRun", e)
            } finally {
                Thread.currentThread().name = name
            }
        }
    }

    /**
     * Example with the network up: a last upload 60000 ms ago is over 50000, so it reports. At
     * 30000 ms it reports only when 10 or more entries are cached, so 9 entries send nothing.
     */
    private fun checkAndReportCached() {
        if (!NetworkUtils.isNetworkEnable(getContext())) return

        if (System.currentTimeMillis() - ReportInterceptorChain.lastUploadTime > 50000) {
            reportCached()
            return
        }

        if (DataCache.getInstance().cachesDataCount >= 10) {
            reportCached()
        }
    }

    /**
     * Returns while any cache upload is counted as in progress, so flushes never overlap. The
     * request carries no data because the cache interceptors supply it.
     */
    fun reportCached() {
        ReportLog.logDebug("reportCached.")
        if (CacheDataInterceptor.uploadingCacheCount.get() > 0) {
            ReportLog.logDebug("report cache upload retry waiting.")
            return
        }

        newCall(request = ReportRequest(null), isCache = true).enqueue(null)
    }

    /**
     * Null data becomes an empty byte array before the chain sees it. isAsync chooses enqueue over
     * execute.
     */
    open fun upload(request: ReportRequest, listener: ReportListener? = null) {
        request.data = request.data ?: "".toByteArray()
        if (request.isAsync) {
            newCall(request).enqueue(listener)
        } else {
            newCall(request).execute(listener)
        }
    }

    /**
     * Copies files into a mutable list for the request and runs the call through enqueue.
     */
    open fun uploadAsync(jsonObject: JSONObject,
        files: List<ReportFile>? = null,
        listener: ReportListener? = null,
                    forceReport: Boolean = false) {
        val request = ReportRequest(jsonData = jsonObject, files = files?.toMutableList(), forceReport = forceReport)
        newCall(request).enqueue(listener)
    }

    /**
     * Same request as uploadAsync, but runs the call through execute instead of enqueue.
     */
    open fun uploadSync(jsonObject: JSONObject,
        files: List<ReportFile>? = null,
        listener: ReportListener? = null,
                    forceReport: Boolean = false) {
        val request = ReportRequest(jsonData = jsonObject, files = files?.toMutableList(), forceReport = forceReport)
        newCall(request).execute(listener)
    }

    /**
     * Fields can be set directly or through the chaining setters, which return the builder.
     * uploadWithoutFile defaults to true and the other flags to false.
     */
    class Builder(var application: Application) {

        var config: ReportConfig? = null
        var debug: Boolean = false
        var isBaseMode: Boolean = false
        var url: String? = null
        var apmProxyClient: IReportProxyClient? = null

        var s3Config: FileReportS3Config? = null

        var onlyUploadFileInWifi: Boolean = false

        var uploadWithoutFile: Boolean = true

        var advertisingId: String? = null

        var channel: String? = null

        var gid: String? = null

        var region: String? = null

        fun config(config: ReportConfig) = apply {
            this.config = config
        }

        fun setUploadWithoutFile(uploadWithoutFile: Boolean) = apply {
            this.uploadWithoutFile = uploadWithoutFile
        }

        fun debug(debug: Boolean) = apply {
            this.debug = debug
        }

        fun isBaseMode(mode: Boolean) = apply {
            this.isBaseMode = mode
        }

        fun url(url: String) = apply {
            this.url = url
        }

        fun setProxyClient(proxyClient: IReportProxyClient) = apply {
            apmProxyClient = proxyClient
        }

        fun setS3Config(config: FileReportS3Config) = apply {
            this.s3Config = config
        }

        fun setOnlyUploadFileInWifi(onlyUploadFileInWifi: Boolean) = apply {
            this.onlyUploadFileInWifi = onlyUploadFileInWifi
        }

        fun advertisingId(advertisingId: String?) = apply {
            this.advertisingId = advertisingId
        }

        fun channel(channel: String?) = apply {
            this.channel = channel
        }

        fun gid(gid: String?) = apply {
            this.gid = gid
        }

        fun region(region: String?) = apply {
            this.region = region
        }

        /**
         * After construction, schedules a DataBatchDeleteRunnable on ReportExecutor to delete
         * outdated data.
         */
        fun build(): ApmReportClient {
            return ApmReportClient(application, this).also {
                it.deleteOutdated()
            }
        }
    }

}
