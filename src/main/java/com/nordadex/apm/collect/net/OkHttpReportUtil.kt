/*
 * Turns one finished OkHttp call trace into a flat report and queues it. reportTraceData first
 * drops the call if the trace is missing, NetParams is not ready, or shouldSkipUrl rejects its id
 * against the white and black lists. It then stores each phase duration, the URL, the network type
 * and build and event fields in the collection from getTraceItemList, and logs that collection
 * when logging is on. It hands the collection to ApmReporter only if the id is non-null, NetParams
 * allows upload for it and the device has a connection.
 */
package com.nordadex.apm.collect.net

import androidx.annotation.RestrictTo
import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.report.ApmReporter
import com.nordadex.apm.collect.base.utils.AppUtil
import com.nordadex.apm.collect.base.utils.BuildInfoUtils
import com.nordadex.apm.collect.base.utils.NetworkUtils
import com.nordadex.apm.collect.net.trace.NetworkTraceBean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object OkHttpReportUtil {

    private val TAG: String = "OkHttpReport"

    /**
     * The cheap rejects run first, so no durations are computed for a dropped call; getId() is the
     * value filtered here, written as TRACE_URL and checked again before upload.
     */
    fun reportTraceData(traceModel: NetworkTraceBean?) {

        if (traceModel == null || !NetParams.isReady) {
            ApmLogger.warn(TAG, "okhttp model is null. ready: ${NetParams.isReady}")
            return
        }
        if (shouldSkipUrl(traceModel.getId())) {
            return
        }

        // Every getEventCostTime call below reads its start and end event names from this one map.
        val map = traceModel.getNetworkEventsMap()

        val traceData = traceModel.getTraceItemList()
        // Each put stores NetworkTool.getEventCostTime for one start/end event pair under its
        // TRACE_NAME_* key; TOTAL uses CALL_START and CALL_END.
        traceData.put(
            NetworkTraceBean.TRACE_NAME_TOTAL, NetworkTool
                .getEventCostTime(
                    map, NetworkTraceBean.CALL_START,
                    NetworkTraceBean.CALL_END
                )
        )
        traceData.put(
            NetworkTraceBean.TRACE_NAME_DNS,
            NetworkTool
                .getEventCostTime(
                    map,
                    NetworkTraceBean.DNS_START,
                    NetworkTraceBean.DNS_END
                )
        )

        traceData.put(
            NetworkTraceBean.TRACE_NAME_SECURE_CONNECT,
            NetworkTool
                .getEventCostTime(
                    map,
                    NetworkTraceBean.SECURE_CONNECT_START,
                    NetworkTraceBean.SECURE_CONNECT_END
                )
        )

        traceData.put(
            NetworkTraceBean.TRACE_NAME_CONNECT,
            NetworkTool
                .getEventCostTime(
                    map,
                    NetworkTraceBean.CONNECT_START,
                    NetworkTraceBean.CONNECT_END
                )
        )

        traceData.put(
            NetworkTraceBean.TRACE_NAME_REQUEST_HEADERS,
            NetworkTool
                .getEventCostTime(
                    map,
                    NetworkTraceBean.REQUEST_HEADERS_START,
                    NetworkTraceBean.REQUEST_HEADERS_END
                )
        )

        traceData.put(
            NetworkTraceBean.TRACE_NAME_REQUEST_BODY,
            NetworkTool
                .getEventCostTime(
                    map,
                    NetworkTraceBean.REQUEST_BODY_START,
                    NetworkTraceBean.REQUEST_BODY_END
                )
        )

        traceData.put(
            NetworkTraceBean.TRACE_NAME_RESPONSE_HEADERS,
            NetworkTool
                .getEventCostTime(
                    map, NetworkTraceBean.RESPONSE_HEADERS_START,
                    NetworkTraceBean.RESPONSE_HEADERS_END
                )
        )

        traceData.put(
            NetworkTraceBean.TRACE_NAME_RESPONSE_BODY,
            NetworkTool
                .getEventCostTime(
                    map,
                    NetworkTraceBean.RESPONSE_BODY_START,
                    NetworkTraceBean.RESPONSE_BODY_END
                )
        )
        traceData.put(NetworkTraceBean.TRACE_URL, traceModel.getId())
        // The network type is read from PixApmContext when the report is built, not taken from the
        // trace bean.
        traceData.put(NetworkTraceBean.TRACE_NET_TYPE, PixApmContext.getNetworkType())


        // add event common info
        traceData.put("variant_id", AppUtil.getVariantId(NetParams.application))
        traceData.put("build_number", AppUtil.getBuildNumber(NetParams.application))
        traceData.put(
            "build_path",
            BuildInfoUtils.getBuildPath(NetParams.application)
        )
        traceData.put("event_name", "android_net")
        traceData.put("event_source", 1)
        // event_time is the wall clock when the report is assembled, not a time taken from the
        // call's recorded events.
        traceData.put("event_time", System.currentTimeMillis())

        // Logging happens before the upload checks, so a trace can be logged and still never
        // reported.
        if (ApmLogger.isEnabled()) {
            ApmLogger.debug(TAG, "net trace url: ${traceModel.getId()}")
            ApmLogger.debug(TAG, "net trace detail: $traceData")
        }

        val url = traceModel.getId()
        // A null id means nothing is reported even though every field was filled; shouldSkipUrl
        // lets a null URL through when no white list is set.
        if (url != null) {
            if (!NetParams.checkNetUploadInternal(url)) {
                return
            }
            if (!NetworkUtils.checkNetConnection(NetParams.application)) {
                return
            }
            ApmReporter.insertReport(traceData)
        }
    }


    /**
     * Returns true when the url matches no entry of the white list or matches an entry of the black list.
     */
    fun shouldSkipUrl(url: String?): Boolean {
        // With a non-null white list, the URL must contain at least one entry as a substring; an
        // empty list or a null URL therefore skips every call. For example, an entry "/api/" keeps
        // any URL with that path segment.
        if (NetParams.okhttpURLWhiteList != null) {
            var shouldIgnore = false
            for (whiteUrl in NetParams.okhttpURLWhiteList!!) {
                // The `== true` comparison turns a null URL, whose safe call yields null, into no
                // match.
                if (url?.contains(whiteUrl) == true) {
                    shouldIgnore = true
                }
                if (shouldIgnore) {
                    break
                }
            }
            if (!shouldIgnore) {
                if (PixApmContext.isDebug()) {
                    ApmLogger.debug(TAG, "okhttp url not in write list: $url")
                }
                return true
            }
        }

        // The black list is consulted only for URLs that passed the white list; a null URL never
        // matches, so this check never skips it.
        if (NetParams.okhttpURLBlackList != null) {
            var shouldIgnore = false
            for (blackUrl in NetParams.okhttpURLBlackList!!) {
                if (url?.contains(blackUrl) == true) {
                    shouldIgnore = true
                }
                if (shouldIgnore) {
                    break
                }
            }
            if (shouldIgnore) {
                if (PixApmContext.isDebug()) {
                    ApmLogger.debug(TAG, "okhttp url in black list: $url")
                }
                return true
            }
        }

        return false
    }

}
