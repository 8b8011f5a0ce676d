/*
 * Wraps one shared OkHttp client with timeouts, retries, redirects and two monitoring
 * interceptors, and runs HttpRequest objects through it either asynchronously via AbsCallback or
 * synchronously. Global parameters replace the shared client with a rebuilt copy, while per-call
 * parameters build a throwaway client from the current one and leave the shared client untouched.
 * Each call is stored back on its HttpRequest after creation, so cancellation by tag or per
 * request works. A lazily created, lock-guarded companion instance gives every caller the same
 * HttpClient.
 */
package com.nordadex.apm.report.http

import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.http.impl.AbsCallback
import com.nordadex.apm.report.http.impl.Watcher
import com.nordadex.apm.report.http.interceptor.AddressInterceptor
import com.nordadex.apm.report.http.interceptor.TimeLineInterceptor
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Http请求客户端，单例
 *
 */
class HttpClient {
    /**
     * Reassigned only by initializeHttpClientParameters; the per-call overloads derive temporary
     * clients from it and never store them here.
     */
    private lateinit var okHttpClient: OkHttpClient
    /**
     * Kept as fields so setWatcher can reach the same interceptor instances later, because rebuilt
     * clients reuse them through newBuilder.
     */
    private val interceptorAddress: AddressInterceptor?
    private val interceptorTimeLine: TimeLineInterceptor?

    /**
     * 初始化
     */
    init {
        // Starting timeouts come from the HttpClientParameters constants and are read as
        // milliseconds.
        val builder = OkHttpClient.Builder().apply {
            connectTimeout(
                HttpClientParameters.SOCKET_CONNECT_TIME_OUT,
                TimeUnit.MILLISECONDS
            )
            readTimeout(HttpClientParameters.SOCKET_READ_TIME_OUT, TimeUnit.MILLISECONDS)
            writeTimeout(HttpClientParameters.SOCKET_WRITE_TIME_OUT, TimeUnit.MILLISECONDS)

            retryOnConnectionFailure(true)
            followRedirects(true)
            followSslRedirects(true)
        }
        interceptorAddress = AddressInterceptor()
        interceptorTimeLine = TimeLineInterceptor()
        // AddressInterceptor runs as a network interceptor, once per network attempt including
        // retries and redirects, while TimeLineInterceptor runs once per call at the application
        // level.
        builder.addNetworkInterceptor(interceptorAddress)
        builder.addInterceptor(interceptorTimeLine)
        okHttpClient = builder.build()
    }

    /**
     * 注册拦截器用以监控
     * @param watcher http watcher监控
     */
    fun setWatcher(watcher: Watcher?) {
        // Because derived clients share these interceptor instances, a new watcher applies to the
        // shared client and to any later per-call client.
        interceptorAddress?.setWatcher(watcher)
        interceptorTimeLine?.setWatcher(watcher)
    }

    /**
     * 全局http请求参数设置
     *
     * @param parameters        自定义参数
     */
    fun initializeHttpClientParameters(parameters: HttpClientParameters?) {
        // A null argument fails loudly instead of silently keeping the current settings.
        parameters ?: throw NullPointerException("parameters is null.")
        okHttpClient = reBuildOkHttpClientFromExist(parameters)
    }

    private fun reBuildOkHttpClientFromExist(parameters: HttpClientParameters): OkHttpClient {
        // newBuilder copies the current client's interceptors, retry and redirect flags,
        // dispatcher and connection pool, so only the timeouts, DNS and possibly the SSL factory
        // below change.
        val builder = okHttpClient.newBuilder()
        builder.connectTimeout(
            parameters.socket_connect_time_out,
            TimeUnit.MILLISECONDS
        )
        builder.readTimeout(parameters.socket_read_time_out, TimeUnit.MILLISECONDS)
        builder.writeTimeout(parameters.socket_write_time_out, TimeUnit.MILLISECONDS)
        // A null dns resets resolution to the system resolver rather than keeping a custom
        // resolver from the previous client.
        builder.dns(if (parameters.dns == null) Dns.SYSTEM else parameters.dns!!)
        // When the flag is set, the socket factory comes from an "SSL" context built on the
        // platform's default X509 trust manager; when it is false, the factory inherited from the
        // existing client stays.
        if (parameters.isTrustAllSSLCertificate) {
            // 使用系统默认的证书校验
            try {
                val trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory load the system's default trust store.
                trustManagerFactory.init(null as KeyStore?)
                val trustManager = trustManagerFactory.trustManagers
                    .filterIsInstance<X509TrustManager>()
                    .firstOrNull()
                // If no X509TrustManager is found, or the factory is null, the builder keeps its
                // previous SSL settings.
                if (trustManager != null) {
                    val sslContext = SSLContext.getInstance("SSL")
                    sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
                    val socketFactory = sslContext.socketFactory
                    if (socketFactory != null) {
                        builder.sslSocketFactory(socketFactory, trustManager)
                    }
                }
            } catch (e: NoSuchAlgorithmException) {
                // Any of these failures is only logged; the client is still built, just without
                // the new socket factory.
                ReportLog.logThrowable(e)
            } catch (e: KeyManagementException) {
                ReportLog.logThrowable(e)
            } catch (e: KeyStoreException) {
                ReportLog.logThrowable(e)
            }
        }
        // Timeouts and DNS still apply even if the SSL step failed.
        return builder.build()
    }

    /**
     * 取消所有
     */
    fun cancelAll() {
        synchronized(this) {
            // Derived per-call clients share this dispatcher through newBuilder, so their calls
            // are cancelled here too.
            okHttpClient.dispatcher.cancelAll()
        }
    }

    /**
     * 取消指定tag的call
     * @param tag tag
     */
    fun cancelByTag(tag: Any) {
        synchronized(this) {
            //bg
            okHttpClient.dispatcher.queuedCalls().forEach {
                // Queued calls are checked before running ones; a call matches when its Object tag
                // is non-null and equals the given tag.
                val argTag: Any? = it.request().tag()
                if (argTag != null && argTag == tag) {
                    ReportLog.logDebug("cancelByTag in queuedCalls: ${it.request().url}")
                    it.cancel()
                }
            }
            //run
            okHttpClient.dispatcher.runningCalls().forEach {
                val argTag: Any? = it.request().tag()
                if (argTag != null && argTag == tag) {
                    ReportLog.logDebug("cancelByTag in runningCalls: ${it.request().url}")
                    it.cancel()
                }
            }
        }
    }

    /**
     * 实现异步请求回调,线程池
     *
     * @param request   request
     * @param callback  callback
     */
    fun requestAsync(request: HttpRequest, callback: AbsCallback?) {
        // The callback gets its request before enqueueing, so it is already bound when OkHttp
        // invokes it.
        processRequestBindCallback(request, callback)
        enqueueCall(request, callback, okHttpClient)
    }

    /**
     * 实现异步请求回调,线程池
     *
     * @param request    request
     * @param callback   callback
     * @param config     config
     */
    fun requestAsync(
        request: HttpRequest,
        callback: AbsCallback?,
        config: HttpClientParameters?
    ) {
        processRequestBindCallback(request, callback)
        // A non-null config builds a one-off client for this call only; for example, a config with
        // a 5000 ms read timeout affects just this request.
        val okHttpClient: OkHttpClient =
            config?.run { reBuildOkHttpClientFromExist(this) } ?: this@HttpClient.okHttpClient
        enqueueCall(request, callback, okHttpClient)
    }

    private fun enqueueCall(
        request: HttpRequest,
        callback: AbsCallback?,
        okHttpClient: OkHttpClient
    ) {
        // If the request cannot be built, nothing is enqueued. The callback gets handleException
        // with an IOException carrying the original message, or the error is only logged when
        // there is no callback.
        val okHttpRequest: Request = try {
            // Building can throw for a malformed request, so it is guarded here rather than left
            // to OkHttp.
            request.build()
        } catch (e: Exception) {
            callback?.apply {
                this.handleException(request, IOException(e.message))
            } ?: run {
                ReportLog.logAssert("not set callback . use default callback onFailure ${e.message}")
            }
            return
        }
        val call: Call = okHttpClient.newCall(okHttpRequest)
        // Storing the call on the request lets the request be cancelled later and report
        // isCanceled.
        request.setCallAfterNewCall(call)
        if (callback == null) {
            // Without a callback, a placeholder callback logs failures and closes each response so
            // the connection is released.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    ReportLog.logAssert("not set callback . use default callback onFailure ${e.message}")
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    ReportLog.logDebug("not set callback . use default callback onResponse")
                    response.close()
                }
            })
            return
        }
        // The AbsCallback supplies its own OkHttp Callback, which receives the result on OkHttp's
        // dispatcher threads.
        call.enqueue(callback.callback())
    }

    /**
     * 同步请求
     *
     * @param request    request
     */
    @Throws(Exception::class)
    fun requestSync(request: HttpRequest): HttpResponse {
        // Exceptions from building or executing propagate to the caller, unlike the callback
        // overloads.
        val res = executeCall(request, okHttpClient)
        return HttpResponse(request, res)
    }

    /**
     * 同步请求
     *
     * @param request    request
     * @param config     额外参数
     */
    @Throws(Exception::class)
    fun requestSync(request: HttpRequest, config: HttpClientParameters?): HttpResponse {
        val client: OkHttpClient =
            config?.run { reBuildOkHttpClientFromExist(this) } ?: this@HttpClient.okHttpClient
        val res = executeCall(request, client)
        return HttpResponse(request, res)
    }

    @Throws(IOException::class)
    private fun executeCall(
        request: HttpRequest,
        okHttpClient: OkHttpClient
    ): Response {
        // request.build is not guarded here; its exceptions reach the caller before any call
        // exists.
        val call = okHttpClient.newCall(request.build())
        request.setCallAfterNewCall(call)
        return call.execute()
    }

    /**
     * 同步请求获取回调
     *
     * @param request    request
     * @param callback   callback
     */
    fun requestSync(request: HttpRequest, callback: AbsCallback) {
        try {
            // Binding happens inside the try, so any later failure reaches the already-bound
            // callback.
            processRequestBindCallback(request, callback)

            val res = executeCall(request, okHttpClient)
            callback.handleResponse(HttpResponse(request, res))
        } catch (e: Exception) {
            // Because executeCall stored the call, a cancelled call surfaces as handleCancel
            // instead of handleException.
            if (request.isCanceled) {
                callback.handleCancel(request)
            } else {
                callback.handleException(request, e)
            }
        }
    }

    /**
     * 同步请求获取回调
     *
     * @param request    request
     * @param callback   callback
     * @param config     config
     */
    fun requestSync(request: HttpRequest, callback: AbsCallback, config: HttpClientParameters?) {
        try {
            processRequestBindCallback(request, callback)

            // Here the fallback is the shared okHttpClient field, so a null config behaves like
            // the overload without config.
            val client: OkHttpClient =
                config?.run { reBuildOkHttpClientFromExist(this) } ?: okHttpClient
            val res = executeCall(request, client)
            callback.handleResponse(HttpResponse(request, res))
        } catch (e: Exception) {
            if (request.isCanceled) {
                callback.handleCancel(request)
            } else {
                callback.handleException(request, e)
            }
        }
    }

    /**
     * Binding happens only when both the request and the callback are non-null; otherwise nothing
     * changes.
     */
    private fun processRequestBindCallback(request: HttpRequest?, callback: AbsCallback?) {
        request ?: return
        callback ?: return
        callback.request = request
    }

    /**
     * HttpClient单例
     */
    companion object {
        /**
         * 返回单例的[HttpClient]
         */
        @JvmStatic
        @Volatile
        var instance: HttpClient? = null
            get() {
                // Double-checked locking: the volatile field lets the unlocked first check skip
                // the lock once the instance exists, and the second check inside the lock stops
                // two threads from each creating one.
                if (field == null) {
                    synchronized(
                        HttpClient::class.java
                    ) {
                        if (field == null) {
                            field = HttpClient()
                        }
                    }
                }
                return field
            }
            /**
             * Only the getter assigns the instance, so callers cannot replace the singleton.
             */
            private set

        /**
         * 单例[HttpClient]所用的OkHttpClient
         */
        val defaultOkhttpClient: OkHttpClient
            get() = instance!!.okHttpClient
    }
}
