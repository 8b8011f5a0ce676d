/*
 * Holds timing data for one network call: a URL, an id, a time value, a map from event names to
 * Long values and a JSONObject of trace items. The companion object supplies sixteen call-phase
 * event names and twelve trace item keys as strings. The getters hand out the very map and
 * JSONObject instances the bean holds, so callers share and change that state directly.
 */
package com.nordadex.apm.collect.net.trace

import java.util.HashMap

import org.json.JSONObject

class NetworkTraceBean {
    private var url: String? = null
    private var id: String? = null
    private var time: Long = 0
    /**
     * HashMap rounds a capacity of 30 up to 32, which at the default 0.75 load factor holds 24
     * entries before resizing, more than the sixteen event names.
     */
    private var networkEventsMap: MutableMap<String, Long> = HashMap(30)
    private var traceItemList: JSONObject = JSONObject()

    companion object {
        var CALL_START = "callStart"
        var CALL_END = "callEnd"
        var DNS_START = "dnsStart"
        var DNS_END = "dnsEnd"
        var CONNECT_START = "connectStart"
        var SECURE_CONNECT_START = "secureConnectStart"
        var SECURE_CONNECT_END = "secureConnectEnd"
        var CONNECT_END = "connectEnd"
        var REQUEST_BODY_START = "requestBodyStart"
        var REQUEST_BODY_END = "requestBodyEnd"
        var REQUEST_HEADERS_START = "requestHeadersStart"
        var REQUEST_HEADERS_END = "requestHeadersEnd"
        var RESPONSE_HEADERS_START = "responseHeadersStart"
        var RESPONSE_HEADERS_END = "responseHeadersEnd"
        var RESPONSE_BODY_START = "responseBodyStart"
        var RESPONSE_BODY_END = "responseBodyEnd"

        var TRACE_URL = "net_url" //url
        var TRACE_NET_TYPE = "net_type" //网络类型
        var TRACE_NAME_TOTAL = "net_total_cost"
        var TRACE_FAIL_STACK = "net_fail_stack" //网络失败堆栈
        var TRACE_HTTP_CODE = "net_jalvovia_status_code" //返回码的状态

        var TRACE_NAME_DNS = "net_dns_cost"
        var TRACE_NAME_SECURE_CONNECT = "net_secure_connect" //安全连接（握手阶段）
        var TRACE_NAME_CONNECT = "net_connect" //建立连接（握手完成）
        var TRACE_NAME_REQUEST_HEADERS = "net_request_headers" //请求头
        var TRACE_NAME_REQUEST_BODY = "net_request_body" //请求体
        var TRACE_NAME_RESPONSE_HEADERS = "net_response_headers" //返回头
        var TRACE_NAME_RESPONSE_BODY = "net_response_body" //返回体
    }

    fun getUrl(): String? {
        return url
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    fun getId(): String? {
        return id
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun getTime(): Long {
        return time
    }

    fun setTime(time: Long) {
        this.time = time
    }

    /**
     * Returns the live map, not a copy, so entries a caller puts in land in this bean.
     */
    fun getNetworkEventsMap(): MutableMap<String, Long> {
        return networkEventsMap
    }

    /**
     * Swaps in the given map, so later reads see it and the previous map is no longer reachable
     * from this bean.
     */
    fun setNetworkEventsMap(networkEventsMap: MutableMap<String, Long>) {
        this.networkEventsMap = networkEventsMap
    }

    /**
     * Returns the held JSONObject itself, so keys a caller puts into it stay on this bean.
     */
    fun getTraceItemList(): JSONObject {
        return traceItemList
    }

    fun setTraceItemList(traceItemList: JSONObject) {
        this.traceItemList = traceItemList
    }
}
