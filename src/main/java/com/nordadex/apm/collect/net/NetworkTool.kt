/*
 * Small helpers for network collection: the gap between two named event times, a throwable's stack
 * trace as a string, and installing CollectDispatcher's event listener factory through
 * OkHttpHooker.
 */
package com.nordadex.apm.collect.net

import com.nordadex.apm.collect.net.interceptor.OkHttpHooker
import java.io.PrintWriter
import java.io.StringWriter

internal object NetworkTool {
    fun getEventCostTime(eventsTimeMap : Map<String, Long>,
                          startName: String,
                          endName: String): Long {
        // Returns 0 when either event is missing. For example, start=100 and end=350 gives 250.
        if (!eventsTimeMap.containsKey(startName) || !eventsTimeMap.containsKey(endName)) {
            return 0L
        }
        return eventsTimeMap[endName]!! - eventsTimeMap[startName]!!
    }

    fun getStackTrace(tr: Throwable): String {
        return StringWriter().use { sw ->
            PrintWriter(sw).use { pw ->
                pw.print(tr.stackTraceToString())
                return@use sw.toString()
            }

        }
    }

    fun setOkHttpHook() {
        OkHttpHooker.installEventListenerFactory(CollectDispatcher.instance.eventListenerFactory())
    }
}
