/*
 * One TraceListener per OkHttp call stamps wall-clock times into its own NetworkTraceBean, one key
 * per event. It adds the HTTP code or the failure stack, then reports the bean when the call ends
 * or fails. The singleton only hands out the factory; all per-call state lives in the listener.
 */
package com.nordadex.apm.collect.net

import com.nordadex.apm.collect.net.trace.NetworkTraceBean
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Times each OkHttp call's phases into a NetworkTraceBean and hands the finished bean to
 * OkHttpReportUtil (event android_net).
 */
class CollectDispatcher private constructor() {

    /**
     * by lazy builds the single instance on first access, synchronized by default.
     */
    companion object {
        @JvmStatic
        val instance: CollectDispatcher by lazy { CollectDispatcher() }
    }

    /**
     * A new listener per call, so beans never mix between concurrent calls.
     */
    fun eventListenerFactory(): EventListener.Factory = EventListener.Factory { call -> TraceListener(call) }

    private class TraceListener(call: Call) : EventListener() {
        /**
         * The bean is filled when OkHttp creates the listener. The full request URL serves as both
         * url and id, so two calls to the same URL share an id, and time is the creation time.
         */
        private val bean = NetworkTraceBean().apply {
            val url = call.request().url.toString()
            setUrl(url)
            setId(url)
            setTime(System.currentTimeMillis())
        }

        /**
         * Map assignment, so a repeated event replaces the earlier time: if connectStart fires at
         * 100 and again at 180, 180 is kept.
         */
        private fun mark(name: String) {
            bean.getNetworkEventsMap()[name] = System.currentTimeMillis()
        }

        override fun callStart(call: Call) = mark(NetworkTraceBean.CALL_START)
        override fun dnsStart(call: Call, domainName: String) = mark(NetworkTraceBean.DNS_START)
        override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) = mark(NetworkTraceBean.DNS_END)
        override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) = mark(NetworkTraceBean.CONNECT_START)
        override fun secureConnectStart(call: Call) = mark(NetworkTraceBean.SECURE_CONNECT_START)
        override fun secureConnectEnd(call: Call, handshake: Handshake?) = mark(NetworkTraceBean.SECURE_CONNECT_END)
        override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) = mark(NetworkTraceBean.CONNECT_END)
        override fun requestHeadersStart(call: Call) = mark(NetworkTraceBean.REQUEST_HEADERS_START)
        override fun requestHeadersEnd(call: Call, request: Request) = mark(NetworkTraceBean.REQUEST_HEADERS_END)
        override fun requestBodyStart(call: Call) = mark(NetworkTraceBean.REQUEST_BODY_START)
        override fun requestBodyEnd(call: Call, byteCount: Long) = mark(NetworkTraceBean.REQUEST_BODY_END)
        override fun responseHeadersStart(call: Call) = mark(NetworkTraceBean.RESPONSE_HEADERS_START)
        override fun responseHeadersEnd(call: Call, response: Response) {
            mark(NetworkTraceBean.RESPONSE_HEADERS_END)
            bean.getTraceItemList().put(NetworkTraceBean.TRACE_HTTP_CODE, response.code)
        }
        override fun responseBodyStart(call: Call) = mark(NetworkTraceBean.RESPONSE_BODY_START)
        override fun responseBodyEnd(call: Call, byteCount: Long) = mark(NetworkTraceBean.RESPONSE_BODY_END)

        override fun callEnd(call: Call) {
            // For example, callStart at 1000 and callEnd at 1250 leave the two keys 250 ms apart.
            mark(NetworkTraceBean.CALL_END)
            OkHttpReportUtil.reportTraceData(bean)
        }

        override fun callFailed(call: Call, ioe: IOException) {
            // Uses the same CALL_END key as callEnd, so a failed call still has an end time; the
            // stack goes under its own key.
            mark(NetworkTraceBean.CALL_END)
            bean.getTraceItemList().put(NetworkTraceBean.TRACE_FAIL_STACK, NetworkTool.getStackTrace(ioe))
            OkHttpReportUtil.reportTraceData(bean)
        }
    }
}
