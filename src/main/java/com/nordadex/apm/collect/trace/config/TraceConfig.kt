/*
 * Keeps the trace module's settings as mutable process-wide values with built-in defaults, which
 * setTraceConfig overrides one field at a time. A null argument keeps the current value. The
 * thread name set is only ever extended, never cleared, so the four seeded names stay and names
 * from repeated calls accumulate. After each update, printConfig logs part of the result when
 * PixApmContext.isDebug() is true.
 */
package com.nordadex.apm.collect.trace.config

import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.utils.GsonHelper
import kotlin.jvm.JvmField

object TraceConfig {
    private val TAG = "TraceConfig"

    var traceReportDataMaxNum: Int = 5
    var traceReportSampleRate: Int = 10
    var traceAnrTime: Int = 5
    var traceAnrTimeMax: Int = 20
    @JvmField
    var traceSwitch: Boolean = true
    @JvmField
    var traceBufferSize: Int = 300000
    var traceRecordMethodMinTime: Int = 5

    /**
     * This anonymous HashSet subclass seeds its entries in init; because it is a set, a name
     * supplied again by setTraceConfig is stored once.
     */
    var threadNamesList: MutableSet<String> = object : HashSet<String>(8) {
        init {
            this.add("meitu")
            this.add("pix")
            this.add("mt")
            this.add("main")
        }
    }
    var uploadAllThreadInfo: Boolean = true
    var switchThreadSampling: Boolean = true

    @JvmField
    var watchUISw: Boolean = true
    var validMethodInfo: Boolean = false

    /**
     * The log covers only the thread sampling, upload, thread name, sample rate and threshold
     * values; the switch, buffer size and other fields are not printed.
     */
    private fun printConfig() {
        if (PixApmContext.isDebug()) {
            ApmLogger.debug(
                TAG,
                "slow_method_thread_sampling_sw: "
                        + switchThreadSampling
                        + ",slow_method_upload_all_thread: "
                        + uploadAllThreadInfo
                        + ", slow_method_thread_whiteList: "
                        + GsonHelper.INSTANCE.toString(
                    threadNamesList.toTypedArray()
                )
                        + ",slow_method_sample_rate: "
                        + traceReportSampleRate
                        + ", slow_method_threshold: "
                        + traceAnrTime
            )
        }
    }

    /**
     * The parameters are positional and several share the type Int? or Boolean?, so swapping two
     * arguments compiles and silently sets the wrong fields.
     */
    fun setTraceConfig(
        dataMaxNum:Int?,
        reportSampleRate:Int?,
        anrTime:Int?,
        anrTimeMax:Int?,
        allSwitch:Boolean?,
        bufferSize:Int?,
        recordMethodMinTime:Int?,
        tNamesList: List<String>?,
        threadSampleSwitch:Boolean?,
        sampling:Boolean?,
        validMethod:Boolean?
    ){
        if (dataMaxNum != null) {
            traceReportDataMaxNum = dataMaxNum
        }
        if (reportSampleRate != null) {
            traceReportSampleRate = reportSampleRate
        }
        if (anrTime != null) {
            traceAnrTime = anrTime
        }

        if (anrTimeMax != null) {
            traceAnrTimeMax = anrTimeMax
        }
        if (allSwitch != null) {
            traceSwitch = allSwitch
        }
        if (bufferSize != null) {
            traceBufferSize = bufferSize
        }
        if (recordMethodMinTime != null) {
            traceRecordMethodMinTime = recordMethodMinTime
        }

        // These names are added to the existing set, so the defaults cannot be removed through
        // this call.
        if (tNamesList != null) {
            threadNamesList.addAll(tNamesList)
        }

        // threadSampleSwitch sets uploadAllThreadInfo, while sampling sets switchThreadSampling;
        // the two do not pair by name.
        if (threadSampleSwitch != null) {
            uploadAllThreadInfo = threadSampleSwitch
        }

        if (sampling != null) {
            switchThreadSampling = sampling
        }

        if (validMethod != null) {
            validMethodInfo = validMethod
        }

        // The log runs after every field is applied, so it shows the merged state, not just the
        // arguments passed.
        printConfig()
    }
}
