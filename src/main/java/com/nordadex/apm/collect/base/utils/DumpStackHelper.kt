/*
 * Captures the main thread's stack as text and keeps a log of up to 100 timestamped dump sources,
 * plus a running count. getStackTrace first checks a minimum interval between dumps, then records
 * the source through saveDumpStackLog, then reads the stack; loadDumpStackLog returns the count
 * followed by the kept entries. All of this state lives in object fields, with no synchronization
 * shown.
 */
package com.nordadex.apm.collect.base.utils

import android.os.Build
import android.os.Looper
import android.os.SystemClock
import com.nordadex.apm.collect.base.log.ApmLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList

object DumpStackHelper {

    private const val TAG = "DumpStackHelper"

    /**
     * Uptime of the last dump that passed the throttle. It is set even when the dump fails, and
     * starts at 0.
     */
    private var lastDumpStackTime: Long = 0
    /**
     * Counts every dump that passed the throttle. It is never reset, so it can exceed the 100
     * entries the list keeps.
     */
    private var dumpStackCount: Int = 0
    private val dumpStackLogList: LinkedList<String> = LinkedList()

    /**
     * Interval (in milliseconds) for dump stack
     */
    const val DUMP_STACK_INTERVAL = 1000
    private var dumpStackInterval: Int = DUMP_STACK_INTERVAL


    private fun formatTime(timeStamp: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date(timeStamp))
    }

    private fun readStackLog(): String {
        val builder = StringBuilder()
        for (s in dumpStackLogList!!) {
            builder.append(s)
        }
        return builder.toString()
    }

    private fun saveDumpStackLog(source: String) {
        dumpStackLogList!!.apply {
            // At 100 entries the oldest entry at the head is dropped before the new one is added,
            // so the list never holds more than 100.
            if (size >= 100) {
                pop()
            }
            add("t:" + formatTime(System.currentTimeMillis()) + ", src:" + source + "\n")
        }
    }

    fun getStackTrace(source: String): String {
        val builder = StringBuilder(1024)
        val uptimeMillis = SystemClock.uptimeMillis()
        // The throttle applies only on API 29 and later. For example, with an interval of 1000, a
        // last dump at 5000 and a call at 5800, the gap is 800, so the call is refused; a call at
        // 6001 passes. Refused calls change neither the timestamp nor the count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uptimeMillis - lastDumpStackTime <= dumpStackInterval) {
            builder.append("Dump Stack too frequently,the interval is less than ${dumpStackInterval} ms.\n")
            return builder.toString()
        }
        try {
            dumpStackCount++
            saveDumpStackLog(source)
            val stackTrace = Looper.getMainLooper().thread
                .stackTrace
            if (stackTrace.isEmpty()) {
                builder.append("Thread does not have stack trace.\n")
            } else {
                for (element in stackTrace) {
                    builder.append("  at $element\n")
                }
            }
        } catch (e: Exception) {
            builder.append("getStackTrace() encountered:\n")
            builder.append(e.message)
            builder.append("\n")
            ApmLogger.e(TAG, "getStackTrace err.", e)
        } finally {
            // Running this in finally means a failed dump also starts a new interval.
            lastDumpStackTime = uptimeMillis
        }
        return builder.toString()
    }

    fun loadDumpStackLog(): String {
        return "count:$dumpStackCount\n" + readStackLog()
    }

    /**
     * The value is in milliseconds and is read on the next getStackTrace call. Because the check
     * uses <=, a value of 0 still refuses a repeat within the same millisecond.
     */
    fun setDumpStackInterval(interval: Int) {
        dumpStackInterval = interval
    }
}
