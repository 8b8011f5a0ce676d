/*
 * Builds a text report of main-thread stack samples taken around an ANR, giving each sample's
 * thread name, its offset from the ANR time and its stack, with a rough size cap.
 */
package com.nordadex.apm.collect.base.monitor

import com.nordadex.apm.collect.base.bean.SlowMethodTrace

/**
 * 生产慢函数日志
 */
object SlowMethodHelper {

    private const val MAX_WRITE_SIZE = 99 * 1024

    /**
     * 生产anr过程中，主线程堆栈执行情况
     */
    fun getMainThreadSlowMethodTrace(list: List<SlowMethodTrace>?, anrTime: Long): String {
        if (list.isNullOrEmpty()) {
            return ""
        }

        val builder = StringBuilder(4096)
        builder.append("\n>>>>> 以下为anr过程中主线程堆栈记录，可根据堆栈出现次数推测在该堆栈阻塞的时间，出现次数越多对anr贡献越大，越可能是造成anr的原因 >>>>>\n")
        builder.append("\n>>>>> Thread Stack Traces Records Start >>>>>\n")

        for (it in list) {
            builder.append("Thread name:").append(it.getThreadName()).append("\n")
            val diff = it.getStackTime() - anrTime
            // A stack taken at 1000 with anrTime 1200 gives diff -200, printed as "before
            // anr:200ms"; a zero diff also counts as before.
            builder.append("Got ").append(if (diff <= 0) "before " else "after ").append("anr:").append(Math.abs(diff)).append("ms\n")
            builder.append(it.getStack()).append("\n")
            // Doubling the char count approximates bytes; the check runs after appending, so the
            // record that crosses the 99 KB mark is still kept.
            if (builder.length shl 1 >= MAX_WRITE_SIZE) {
                break
            }
        }
        builder.append("\n<<<<< Thread Stack Traces Records End <<<<<\n")
        return builder.toString()
    }
}
