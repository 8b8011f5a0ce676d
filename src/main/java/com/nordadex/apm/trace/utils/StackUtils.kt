/*
 * Builds a text dump of thread stacks filtered by the trace config. getAllStackInfo() first adds
 * the main thread on API 24–25 when "main" passes the name filter, then every live thread whose
 * name passes, so on those versions the main thread can appear twice.
 */
package com.nordadex.apm.trace.utils

import android.os.Build
import android.os.Looper
import com.nordadex.apm.collect.trace.config.TraceConfig
import java.util.Locale

object StackUtils {

    /**
     * 组装主线程的堆栈信息
     *
     */
    private fun assembleMainStack(builder: StringBuilder) {
        // 仅在 Android 7.x 上额外采集主线程堆栈
        if (Build.VERSION.SDK_INT in 24..25 && isInThreadName("main")) {
            val thread = Looper.getMainLooper().thread
            val elements = thread.stackTrace
            assembleStack(builder, thread, elements)
        }
    }

    /**
     * 组装堆栈信息
     */
    private fun assembleStack(builder: StringBuilder, thread: Thread, elements: Array<StackTraceElement>) {
        // Each thread gives a header line, then all its frames on one line, each ending in a space
        // with no final newline, so the next thread's header follows the last frame directly.
        builder.append("name:").append(thread.name).append(",id:")
            .append(thread.id).append(",thread priority:").append(thread.priority).append("\n")
        for (stackTraceElement in elements) {
            builder.append(stackTraceElement.className).append(".").append(stackTraceElement.methodName).append("(")
                .append(stackTraceElement.fileName).append(":").append(stackTraceElement.lineNumber).append(") ")
        }
    }

    /**
     * With uploadAllThreadInfo every name passes. Otherwise matching is a case-insensitive
     * substring test, so a configured "Render" matches "RenderThread", and an empty
     * threadNamesList matches nothing.
     */
    private fun isInThreadName(name: String): Boolean {

        if (TraceConfig.uploadAllThreadInfo) {
            return true
        }

        val threadName = name.lowercase(Locale.getDefault())
        for (childName in TraceConfig.threadNamesList) {
            val testName = childName.lowercase(Locale.getDefault())
            if (threadName.contains(testName)) {
                return true
            }
        }
        return false
    }

    /**
     * 获取所有堆栈信息
     */
     fun getAllStackInfo(): String {

        val builder = StringBuilder()

        assembleMainStack(builder)
        val threadMap: Map<Thread, Array<StackTraceElement>> = Thread.getAllStackTraces()

        val iterator = threadMap.iterator()

        while (iterator.hasNext()) {
            val (key, value) = iterator.next()

            val name = key.name
            if (isInThreadName(name)) {
                assembleStack(builder, key, value)
            }
        }

        return builder.toString()
    }

}
