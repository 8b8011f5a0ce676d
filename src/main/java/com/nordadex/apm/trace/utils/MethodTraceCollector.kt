package com.nordadex.apm.trace.utils

import com.nordadex.apm.collect.trace.config.TraceConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns BlockTrace's event buffer into the method list of a block report. Each event holds the
 * method id in bits 43..62, the enter flag in the sign bit and the time offset (ms since BlockTrace
 * started) in the low 43 bits.
 */
object MethodTraceCollector {

    private const val TIME_MASK = 0x7FFFFFFFFFFL

    @Volatile
    private var maxMethodCount = 0

    @Volatile
    private var maxMethodTime = -1L

    /** How many methods the last collection reported. */
    @JvmStatic
    fun getMaxMethodCount(): Int = maxMethodCount

    /** The longest method time (ms) of the last collection, or -1 when it found none. */
    @JvmStatic
    fun getMaxMethodTime(): Long = maxMethodTime

    /**
     * Pairs the enter and exit events that end at or before [endOffset] and lie within
     * TraceConfig.traceAnrTimeMax seconds of it, and keeps the methods that took at least
     * TraceConfig.traceRecordMethodMinTime ms. With [withOpen], methods still running at
     * [endOffset] are reported too, timed up to it.
     */
    @JvmStatic
    @JvmOverloads
    fun collectMethodTrace(endOffset: Long, buffer: LongArray, withOpen: Boolean = false): JSONArray {
        val windowStart = endOffset - TraceConfig.traceAnrTimeMax * 1000L
        val events = buffer.filter { it != 0L }.sortedBy { it and TIME_MASK }
        val open = ArrayList<LongArray>() // [methodId, enterTime]
        val result = JSONArray()
        var longest = -1L
        for (event in events) {
            val time = event and TIME_MASK
            if (time > endOffset) break
            val methodId = (event and Long.MAX_VALUE).ushr(43)
            if (event < 0) {
                open.add(longArrayOf(methodId, time))
                continue
            }
            val at = open.indexOfLast { it[0] == methodId }
            if (at < 0) continue
            val enterTime = open[at][1]
            val depth = at
            while (open.size > at) open.removeAt(open.size - 1)
            if (enterTime >= windowStart) {
                longest = maxOf(longest, add(result, methodId, enterTime, time, depth))
            }
        }
        if (withOpen) {
            open.forEachIndexed { depth, entry ->
                if (entry[1] >= windowStart) {
                    longest = maxOf(longest, add(result, entry[0], entry[1], endOffset, depth))
                }
            }
        }
        maxMethodCount = result.length()
        maxMethodTime = longest
        return result
    }

    private fun add(result: JSONArray, methodId: Long, enterTime: Long, exitTime: Long, depth: Int): Long {
        val cost = exitTime - enterTime
        if (cost < TraceConfig.traceRecordMethodMinTime) return -1L
        result.put(JSONObject().put("m", methodId).put("s", enterTime).put("t", cost).put("d", depth))
        return cost
    }
}
