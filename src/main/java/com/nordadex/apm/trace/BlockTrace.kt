/*
 * Records method entry and exit events from the main thread into a fixed-size ring buffer of
 * packed longs, and turns that buffer into JSON block and ANR reports. Timestamps come from
 * lastFrameTimeMillis rather than the clock at each call; a 10 ms scheduled task and onFrame keep
 * it fresh, so event times are only about 10 ms precise. getBlockInfo decodes the buffer, keeps
 * the result as the latest snapshot, then swaps in an empty buffer. getBlockMethodInfo can fall
 * back on that snapshot. stopAnrTrace turns recording off and cancels the timer.
 */
package com.nordadex.apm.trace

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.utils.GsonHelper
import com.nordadex.apm.collect.trace.IBlockAssist
import com.nordadex.apm.collect.trace.config.TraceConfig
import com.nordadex.apm.collect.trace.entities.AllThreadStackInfo
import com.nordadex.apm.trace.utils.BlockTraceScheduledUtils
import com.nordadex.apm.trace.utils.MethodTraceCollector
import com.nordadex.apm.trace.utils.StackUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Single shared instance; buffer and index are written only from the main thread, since
 * recordMethodEvent returns early on any other thread.
 */
object BlockTrace : IBlockAssist {

    private const val TAG = "BlockTrace"

    /**
     * Holds at most one entry, the method trace from the last getBlockInfo call, keyed by the
     * uptime given to that call.
     */
    private val methodInfoMap = ConcurrentHashMap<Long, JSONArray>()

    /**
     * Taken when the object is first initialised; every stored time offset is measured from this
     * value.
     */
    private val baseUptimeMillis = SystemClock.uptimeMillis()

    /**
     * A zero entry is read as an unused slot when checking whether the buffer is empty.
     */
    private var buffer = LongArray(TraceConfig.traceBufferSize)
    private var index = 0

    private val mainThreadId = Looper.getMainLooper().thread.id
    /**
     * Written by the scheduler thread and read on the main thread, so every read sees the latest
     * refresh.
     */
    @Volatile
    private var lastFrameTimeMillis = SystemClock.uptimeMillis()

    // Custom key/value pairs attached to block reports
    private val customParams = ConcurrentHashMap<String, String>()

    private fun setLastFrameTimeNow() {
        lastFrameTimeMillis = SystemClock.uptimeMillis()
    }

    @JvmStatic
    fun exitMethod(methodId: Int) {
        recordMethodEvent(methodId, false)
    }

    /**
     * Logs how many milliseconds the all-thread stack capture took.
     */
    private fun mergeStackInfo(anrTime: Long): AllThreadStackInfo {
        val allStackTime = SystemClock.uptimeMillis()
        val stackInfo = createStackInfo(anrTime)
        ApmLogger.info(TAG, "mergeStackInfo cost:${(SystemClock.uptimeMillis() - allStackTime)}")
        return stackInfo
    }

    /**
     * Events are kept only while tracing is switched on and only when the caller is the main
     * thread.
     */
    private fun isValidTraceMethod(): Boolean {
        return TraceConfig.traceSwitch && (Thread.currentThread().id == mainThreadId)
    }

    @JvmStatic
    private fun recordMethodEvent(methodId: Int, isIn: Boolean) {
        if (!isValidTraceMethod()) return
        // Ring buffer: wrap around when full
        if (index >= TraceConfig.traceBufferSize) {
            index = 0
        }

        // Method id in the high bits, in-flag in the sign bit, time offset in the low 43 bits
        val traceEvent = methodId.toLong().shl(43) or
                (if (isIn) Long.MIN_VALUE else 0L) or
                ((lastFrameTimeMillis - baseUptimeMillis) and 0x7FFFFFFFFFFL)
        // Example: method 5 entering at offset 1200 ms packs to 5 shl 43 = 43980465111040, with
        // the sign bit set and 1200 in the low bits.
        buffer[index] = traceEvent
        index += 1
    }

    private fun createStackInfo(anrTime: Long): AllThreadStackInfo {
        return AllThreadStackInfo(StackUtils.getAllStackInfo(), "$anrTime")
    }

    @JvmStatic
    fun enterMethod(methodId: Int) {
        recordMethodEvent(methodId, true)
    }

    // The forms the instrumented code calls: each records a method entry or exit.
    @JvmStatic fun begin(methodId: Int) = enterMethod(methodId)
    @JvmStatic fun end(methodId: Int) = exitMethod(methodId)
    @JvmStatic fun enter(methodId: Int) = enterMethod(methodId)
    @JvmStatic fun exit(methodId: Int) = exitMethod(methodId)
    @JvmStatic fun startMethod(methodId: Int) = enterMethod(methodId)
    @JvmStatic fun endMethod(methodId: Int) = exitMethod(methodId)
    @JvmStatic fun onWindowBlockEnter(methodId: Int) = enterMethod(methodId)
    @JvmStatic fun onWindowBlockExit(methodId: Int) = exitMethod(methodId)
    /**
     * Also refreshes the shared timestamp, in addition to the periodic task.
     */
    @JvmStatic fun onFrame() = setLastFrameTimeNow()

    override fun putCustomParams(key: String, value: String) {
        // The cap counts distinct keys, so once 100 are stored even an existing key can no longer
        // be overwritten.
        if (customParams.size >= 100) {
            ApmLogger.warn(TAG, "putCustomParams failed, custom params max size 100")
            return
        }
        customParams[key] = value
    }

    fun getBlockInfo(
        context: Context,
        lastFrameTimeMillis: Long,
        inBackground: Boolean,
        anrTime: Long,
        anrUptimeMillis: Long,
    ): JSONObject {
        val jsonObject = JSONObject()
        try {
            // Stores one of two fixed labels chosen by inBackground.
            jsonObject.put("ground", if (inBackground) "后台" else "前台")
            jsonObject.put("time", anrTime)
            jsonObject.put("trace_last_frame_time", lastFrameTimeMillis)
            val methodInfo =
                MethodTraceCollector.collectMethodTrace(anrUptimeMillis - baseUptimeMillis, buffer)
            // Clearing first keeps only the newest snapshot for getBlockMethodInfo.
            methodInfoMap.clear()
            methodInfoMap[anrUptimeMillis] = methodInfo
            jsonObject.put("trace_method_info", methodInfo.toString())
            jsonObject.put("variant_id", context.getString(R.string.variant_id))
            if (TraceConfig.switchThreadSampling) {
                jsonObject.put("trace_stack_info", mergeStackInfo(anrTime))
            }
            if (customParams.size > 0) {
                jsonObject.put("custom_params", GsonHelper.INSTANCE.toString(customParams))
            }
            // The new buffer starts zeroed, and index is not reset, so later events keep writing
            // from the current position.
            buffer = LongArray(TraceConfig.traceBufferSize)
            val json = JSONObject()
            json.put(
                "m",
                MethodTraceCollector.getMaxMethodCount()
            )
            json.put(
                "t",
                MethodTraceCollector.getMaxMethodTime()
            )
            jsonObject.put(
                "trace_consume_max_method",
                json.toString()
            )
            if (MethodTraceCollector.getMaxMethodTime() == -1L) {
                TraceConfig.watchUISw = false
            }
        } catch (e: Exception) {
            // Any failure is logged and the partly filled object is still returned.
            ApmLogger.error(TAG, "", e)
        }
        return jsonObject
    }

    fun getBlockMethodInfo(): String {
        val jsonObject = JSONObject()
        try {
            val anrUptimeMillis = SystemClock.uptimeMillis()
            val methodInfo =
                MethodTraceCollector.collectMethodTrace(anrUptimeMillis - baseUptimeMillis, buffer)
            // An empty result triggers the fallback only when every buffer slot is zero as well.
            if (methodInfo.length() == 0) {
                var emptyBuf = true
                for (i in buffer) {
                    if (0L != i) {
                        emptyBuf = false
                        break
                    }
                }
                ApmLogger.info(
                    TAG,
                    "anr block emptyBuf: $emptyBuf methodInfo len: ${methodInfo.length()}"
                )
                if (emptyBuf && methodInfoMap.isNotEmpty()) {
                    for ((anrUptimeMillis2: Long, value: JSONArray) in methodInfoMap) {
                        val timeOffset = anrUptimeMillis - anrUptimeMillis2
                        ApmLogger.info(TAG, "anr block time offset: $timeOffset")
                        // traceAnrTimeMax is in seconds; with 5, a snapshot taken 3000 ms before
                        // is used, but one taken 6000 ms before or in the future is not.
                        if (timeOffset in 0..(TraceConfig.traceAnrTimeMax * 1000)) {
                            ApmLogger.info(TAG, "anr use last method trace")
                            jsonObject.put("trace_method_info", value)
                            return jsonObject.toString()
                        }
                    }
                }
            }
            // Reached when the live trace has content, or when no stored snapshot falls inside the
            // time window.
            jsonObject.put("trace_method_info", methodInfo)
        } catch (e: Exception) {
            ApmLogger.error(TAG, "", e)
        }
        return jsonObject.toString()
    }

    /**
     * Returns the last refreshed uptime, which the periodic task may have set rather than an
     * actual frame.
     */
    fun getLastFrameTimeMillis(): Long {
        return lastFrameTimeMillis
    }

    fun getMethodTrace(anrTime: Long): String {
        return MethodTraceCollector.collectMethodTrace(anrTime - baseUptimeMillis, buffer, true)
            .toString()
    }

    // Refreshes the recorded time every 10 ms
    private var scheduledFuture: ScheduledFuture<*>? =
        BlockTraceScheduledUtils.getDefaultScheduled()
            .scheduleAtFixedRate(Runnable { setLastFrameTimeNow() }, 10L, 10L, TimeUnit.MILLISECONDS)

    /**
     * Turning the switch off makes recordMethodEvent ignore all later calls; cancel(true) also
     * interrupts the timer if it is running.
     */
    fun stopAnrTrace() {
        TraceConfig.traceSwitch = false
        try {
            val cancel = scheduledFuture?.cancel(true)
            ApmLogger.info(TAG, "scheduledFuture.cancel:$cancel")
        } catch (e: Throwable) {
            ApmLogger.error(TAG, e.toString())
        }
    }


}
