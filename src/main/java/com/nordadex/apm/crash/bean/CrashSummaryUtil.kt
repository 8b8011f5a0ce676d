package com.nordadex.apm.crash.bean

/**
 * Reads from a crash summary whether it is an out-of-memory crash.
 */
object CrashSummaryUtil {

    /** Any out-of-memory summary: Java heap, thread or fd exhaustion. */
    fun isOomSummary(summary: String?): Boolean {
        if (summary.isNullOrEmpty()) return false
        return summary.contains("OutOfMemoryError") || summary.contains("Too many open files")
            || summary.contains("pthread_create")
    }

    /** A Java heap out-of-memory: the one a heap dump explains. */
    fun isJavaOomSummary(summary: String?): Boolean {
        if (summary.isNullOrEmpty()) return false
        return summary.contains("OutOfMemoryError") && !summary.contains("pthread_create")
            && !summary.contains("Too many open files")
    }

    /** Native crashes carry no OOM marker the APM can read without the native monitor. */
    fun isNativeOom(): Boolean = false

    /** Whether a native crash is worth a native leak check: not without the native monitor. */
    fun isLeakSummary(): Boolean = false
}
