/*
 * Parses the text sections of native, Java and ANR crash reports into maps keyed by "name(tid)",
 * and builds extra "--------- tail end of <title>" blocks for memory, custom log, ANR and FD data.
 * Most parsing chains the private checkAndSplitParam, which yields an empty list when the
 * delimiter is absent, with getElement, which yields "" for any out-of-range index. As a result,
 * most missing sections become empty strings instead of exceptions. Device and process figures
 * come from CrashParams.instance.application, Runtime and ActivityManager. Without an application,
 * those helpers fall back to "", false or -1.
 */
package com.nordadex.apm.crash.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.renvozo.library.channel.BuildInfoProvider
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.crash.R
import com.nordadex.apm.crash.core.CrashParams
import com.nordadex.apm.crash.core.PixCacheLog
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

object TombstoneParserUtil {

    fun getMemoryInfo(memoryInfo: String): Map<String, String> {
        val procSummary =
            TombstoneParserUtil.checkAndSplitParam(memoryInfo, " System Summary (From: /proc/meminfo)\n")
        val memoryMap = HashMap<String, String>(6)
        val summaryLines = TombstoneParserUtil.checkAndSplitParam(
            TombstoneParserUtil.getElement(procSummary, 1).replace(" ", ""),
            "\n"
        )
        /**
         *
         * System Summary (From: /proc/meminfo)
         *   MemTotal:        3593400 kB
         *   MemFree:          286344 kB
         *   MemAvailable:    1616508 kB
         */
        var mem_total = TombstoneParserUtil.getElement(
            TombstoneParserUtil.checkAndSplitParam(summaryLines, 0, "MemTotal:"), 1
        )
        mem_total = formatMemory(mem_total)
        memoryMap["mem_total"] = if (mem_total == "") getMemoryTotalFromAM() else mem_total

        var mem_free = TombstoneParserUtil.getElement(
            TombstoneParserUtil.checkAndSplitParam(summaryLines, 1, "MemFree:"), 1
        )
        mem_free = formatMemory(mem_free)
        memoryMap["mem_free"] = mem_free

        var mem_available = TombstoneParserUtil.getElement(
            TombstoneParserUtil.checkAndSplitParam(summaryLines, 2, "MemAvailable:"), 1
        )
        mem_available = formatMemory(mem_available)
        memoryMap["mem_available"] =
            if (mem_available == "") getMemoryAvailableFromAM() else mem_available
        // Adds the three rt_ keys, which never collide with the mem_ keys above.
        memoryMap.putAll(getRuntimeMemory())

        return memoryMap
    }

    /**
     * Heap figures of this process's VM in bytes: the maximum it may grow to, what is allocated
     * now, and what is free inside that allocation.
     */
    private fun getRuntimeMemory(): Map<String, String> {
        val memoryMap = HashMap<String, String>(6)
        val rt_max_memory = java.lang.Runtime.getRuntime().maxMemory()
        val rt_total_memory = java.lang.Runtime.getRuntime().totalMemory()
        val rt_free_memory = java.lang.Runtime.getRuntime().freeMemory()
        memoryMap["rt_max_memory"] = rt_max_memory.toString()
        memoryMap["rt_total_memory"] = rt_total_memory.toString()
        memoryMap["rt_free_memory"] = rt_free_memory.toString()
        return memoryMap
    }

    /**
     * Returns "" when the CrashParams context is not valid; otherwise application is dereferenced
     * with !! and availMem is returned in bytes as a decimal string.
     */
    private fun getMemoryAvailableFromAM(): String {
        val context = CrashParams.instance
        if (!context.isValidContext()) {
            return ""
        }
        val activityManager =
            context.application!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.availMem.toString()
    }

    /**
     * Same pattern as getMemoryAvailableFromAM, but reports totalMem.
     */
    private fun getMemoryTotalFromAM(): String {
        val context = CrashParams.instance
        if (!context.isValidContext()) {
            return ""
        }
        val activityManager =
            context.application!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem.toString()
    }

    /**
     * Each piece between dashed separator lines is one thread, keyed by getThreadsName and valued
     * with its Java frames. If the text has no separator, the result is an empty map. Two threads
     * with the same "name(tid)" key leave only the later one.
     */
    fun getOtherThreadsFromJava(otherThreads: String): Map<String, String> {
        val spiltThreads =
            TombstoneParserUtil.checkAndSplitParam(otherThreads, "--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n")
        val threads = HashMap<String, String>(10)
        for (thread in spiltThreads) {
            if (thread.isEmpty()) {
                continue
            }
            threads[TombstoneParserUtil.getThreadsName(thread)] = getThreadStackTrace(thread)
        }
        return threads
    }

    /** The threads of a Java crash: the crashing one and those listed under "other threads". */
    fun getTotalJvmThreads(otherThreads: String): Int = getTotalThreads(otherThreads)

    /**
     * Counts the non-empty pieces plus one for the crashing thread. For example, "SEP\nT1SEP\nT2"
     * splits into ["", "T1", "T2"], giving 1 + 2 = 3. Input without any separator gives 1.
     */
    fun getTotalThreads(otherThreads: String): Int =
        1 + TombstoneParserUtil.checkAndSplitParam(otherThreads, "--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n")
            .count { it.isNotEmpty() }

    /** The crashing native thread's frames, keyed by its name(tid). */
    fun getCrashThreadTrace(trace: String, threadName: String): Map<String, String> {
        // An empty threadName yields an empty map rather than an entry under "".
        val map = HashMap<String, String>(2)
        if (threadName.isNotEmpty()) {
            map[threadName] = trace
        }
        return map
    }

    /**
     * Native twin of getOtherThreadsFromJava; each value is only the backtrace section of the
     * thread.
     */
    fun getOtherThreadsFromNative(otherThreads: String): Map<String, String> {
        val spiltThreads =
            TombstoneParserUtil.checkAndSplitParam(otherThreads, "--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n")
        val threads = HashMap<String, String>(10)
        for (thread in spiltThreads) {
            if (thread.isEmpty()) {
                continue
            }
            threads[TombstoneParserUtil.getThreadsName(thread)] = getNativeThreadTrace(thread)
        }
        return threads
    }

    /**
     * Keeps the text between "backtrace:\n" and the following "stack:". When the thread has no
     * "stack:" after its backtrace, the inner split is empty and the result is "".
     */
    private fun getNativeThreadTrace(trace: String): String {
        val backtraceParts = TombstoneParserUtil.checkAndSplitParam(trace, "backtrace:\n")
        val backtraceNotes = TombstoneParserUtil.checkAndSplitParam(backtraceParts, 1, "stack:")
        return TombstoneParserUtil.getElement(backtraceNotes, 0)
    }

    /**
     * Reads the header line. For example, "pid: 1, tid: 456, name: RenderThread  >>> app <<<" has
     * its spaces removed and is cut at ">>>". Its comma fields are then "pid:1", "tid:456" and
     * "name:RenderThread", giving "RenderThread(456)". Fields must sit in that order. Spaces
     * inside names are lost, and input without any "\n" returns "".
     */
    fun getThreadsName(originThreadStackTrace: String): String {
        var ret = ""
        val lines = TombstoneParserUtil.checkAndSplitParam(originThreadStackTrace, "\n")
        if (lines.isNotEmpty()) {
            val firstLineNotes = TombstoneParserUtil.checkAndSplitParam(
                TombstoneParserUtil.checkAndSplitParam(
                    TombstoneParserUtil.getElement(lines, 0).replace(" ", ""),
                    ">>>"
                ), 0, ","
            )
            val tidParts = TombstoneParserUtil.checkAndSplitParam(firstLineNotes, 1, "tid:")
            val tid = TombstoneParserUtil.getElement(tidParts, 1)
            val nameParts = TombstoneParserUtil.checkAndSplitParam(firstLineNotes, 2, "name:")
            val name = TombstoneParserUtil.getElement(nameParts, 1)
            ret = "$name($tid)"
        }
        return ret
    }

    /**
     * Piece 1 after the header terminator " <<<\n\n" holds the thread's body. A body that is
     * exactly "java stacktrace:\n\n" has no Java frames, so "" is returned. Otherwise the text
     * after the label is returned. Text after a second terminator is dropped.
     */
    fun getThreadStackTrace(originThreadStackTrace: String): String {
        var parts = TombstoneParserUtil.checkAndSplitParam(originThreadStackTrace, " <<<\n\n")
        val tmp = TombstoneParserUtil.getElement(parts, 1)
        if (tmp == "java stacktrace:\n\n") {
            return ""
        }
        return TombstoneParserUtil.getElement(TombstoneParserUtil.checkAndSplitParam(tmp, "java stacktrace:\n"), 1)
    }

    /**
     * Keeps only the text before the trailing total-threads line; if that marker is absent the
     * result is "".
     */
    fun clipNativeOtherThread(otherThreads: String): String {
        return TombstoneParserUtil.getElement(TombstoneParserUtil.checkAndSplitParam(otherThreads, "\ntotal threads (exclude the crashed thread)"), 0)
    }

    /**
     * Same as clipNativeOtherThread with the JVM marker.
     */
    fun clipJavaOtherThread(otherThreads: String): String {
        return TombstoneParserUtil.getElement(TombstoneParserUtil.checkAndSplitParam(otherThreads, "\ntotal JVM threads (exclude the crashed thread):"), 0)
    }

    /**
     * Only the first thread whose dump starts with "\"main\"" is used. With none, the empty string
     * is assembled, giving a single entry "" -> "".
     */
    fun getAnrStackTrace(allThread: List<String>): Map<String, String> {
        val map = HashMap<String, String>(2)
        val mainThreadList = ArrayList<String>() // just main thread
        for (thread in allThread) {
            if (thread.startsWith("\"main\""))
                mainThreadList.add(thread)
        }
        assembleAnrThreadTrace(TombstoneParserUtil.getElement(mainThreadList, 0), map)
        return map
    }

    /**
     * Takes the text after the first "):\n" and splits it into thread blocks on blank lines. For
     * example, "A\n\nB\n\n\n" gives ["A", "B", "\n"], and the trailing "\n" piece is dropped.
     * Input without "):\n" yields a list holding one empty string.
     */
    fun getAnrAllStackTrace(otherThreads: String): List<String> {
        val parseInfo = TombstoneParserUtil.getElement(otherThreads.split("):\n"), 1).split("\n\n")
        var parseThreadTrace = parseInfo
        if (parseThreadTrace.isNotEmpty() && parseThreadTrace.last() == "\n") {
            parseThreadTrace = parseThreadTrace.subList(0, parseThreadTrace.size - 1)
        }
        return parseThreadTrace
    }

    /**
     * Every block not starting with "\"main\"" is assembled in order, so same-key blocks are
     * merged in input order.
     */
    fun getAnrOtherThreadTrace(allThread: List<String>): Map<String, String> {
        val map = HashMap<String, String>(50)
        val strings = ArrayList<String>()
        for (thread in allThread) {
            if (!thread.startsWith("\"main\""))
                strings.add(thread)

        }
        for (thread in strings) {
            assembleAnrThreadTrace(thread, map)
        }
        return map
    }

    /**
     * Builds the key from the first line. The name is the text between the first quote and the
     * last quote, because the match is greedy, and the tid is the digits after "tid=". For
     * example, "\"Binder:1_2\" prio=5 tid=12 Native" becomes "Binder:1_2(12)". A line without tid=
     * uses the bare name.
     */
    private fun assembleAnrThreadTrace(thread: String, threadMap: MutableMap<String, String>) {
        val strings = thread.split("\n")
        val firstLine = TombstoneParserUtil.getElement(strings, 0)
        val tid = TombstoneParserUtil.safeMatcher("(?<=tid=)\\d+", firstLine)
        val name = TombstoneParserUtil.safeMatcher("(?<=\")[\\S\\s]+(?=\")", firstLine)
        val key = if (tid.isNotEmpty()) "$name($tid)" else name
        /**
         * 避免Java层出现多个同名线程时, 后面覆盖前面的bug
         */
        if (!threadMap.containsKey(key)) {
            threadMap[key] = thread
        } else {
            threadMap[key] = "${threadMap[key]}\n$thread"
        }
    }

    /**
     * Compiles the pattern on every call and returns the first match or "". A bad pattern is
     * logged and also gives "".
     */
    private fun safeMatcher(regex: String, input: String): String {
        var res = ""
        try {
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(input)
            if (matcher.find()) {
                res = matcher.group()
            }
        } catch (e: Exception) {
            ApmLogger.error("PIX_Crash_Leak", e.toString())
        }
        return res
    }

    /**
     * Joins the native frames, a newline, the "java stacktrace:" label and the Java frames into
     * one value. An empty tdName yields an empty map.
     */
    fun getNativeStackTrace(
        javaStackTrace: String,
        nativeStackTrace: String,
        tdName: String
    ): Map<String, String> {
        val crashThreadMap = HashMap<String, String>(2)
        val builder = StringBuilder()
        builder.append(nativeStackTrace).append("\n").append("java stacktrace:\n")
            .append(javaStackTrace)
        if (tdName.isNotEmpty()) {
            crashThreadMap[tdName] = builder.toString()
        }
        return crashThreadMap
    }


    /**
     * An empty tdName yields an empty map.
     */
    fun getJavaStackTrace(javaStackTrace: String, tdName: String): Map<String, String> {
        val javaMap = HashMap<String, String>(2)
        if (tdName.isNotEmpty()) {
            javaMap[tdName] = javaStackTrace
        }
        return javaMap
    }

    /**
     * Formats in the default locale and time zone; a new SimpleDateFormat per call is needed
     * because instances are not thread-safe to share.
     */
    fun formatTime(timeStamp: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(timeStamp))
    }

    /**
     * Parses local time with milliseconds and no zone. Unparseable input returns the current time
     * instead of failing, and text after the milliseconds is ignored by parse.
     */
    fun deFormatTime(time: String): Long {
        return try {
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
            dateFormatter.timeZone = TimeZone.getDefault()
            dateFormatter.parse(time).time
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }

    /**
     * An absent key and a null value both give "".
     */
    fun parseInfo(keyName: String, map: Map<String, String>): String {
        return if (!map.containsKey(keyName)) {
            ""
        } else {
            map[keyName] ?: ""
        }
    }

    /**
     * Only the exact string "yes" maps to the foreground label; any other value, including "" or
     * "YES", gives the background label.
     */
    fun getAppGround(foreground: String): String {
        return if (foreground == "yes") {
            "前台"
        } else {
            "后台"
        }
    }

    /**
     * Returns "" while no application is set in CrashParams.
     */
    fun getBuildNumber(): String {
        val context = CrashParams.instance.application
        return if (context == null) "" else BuildInfoProvider.getBuildInfo(context).buildNumber
    }

    /**
     * Reads the variant_id string resource, or "" without an application.
     */
    fun getVariantId(): String {
        val context = CrashParams.instance.application
        return context?.getString(R.string.variant_id) ?: ""
    }

    fun assembleProcessSummary(): String {
        val builder = StringBuilder()
        builder.append("\n")
        builder.append("--------- tail end of ")
        builder.append("Process Summary (From: android.os.Debug.MemoryInfo)")
        builder.append("\n")
        val memoryInfo = getProcessMemoryInfo()
        builder.append(memoryInfo).append("\n")
        return builder.toString()
    }

    /**
     * Builds a PSS table in KB with columns right-aligned to widths 21 and 8. It returns "" when
     * there is no application or ActivityManager. If an exception occurs, it is logged and the
     * rows built so far are still returned. Index 0 is the only entry because a single pid is
     * requested.
     */
    private fun getProcessMemoryInfo(): String {
        val application = CrashParams.instance.application ?: return ""
        val builder = StringBuilder()
        builder.append(String.format(Locale.US, "%21s %8s\n", "", "Pss(KB)"))
        builder.append(String.format(Locale.US, "%21s %8s\n", "", "------"))

        try {
            var activityManager =
                application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    ?: return ""
            val memoryInfo = activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))[0]
            // getMemoryStat exists only from API 23, so older devices fall back to dirty-page
            // counts, and a "~ " prefix marks those as approximate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.append(
                    String.format(
                        Locale.US, "%21s %8s\n",
                        "Java Heap:", memoryInfo.getMemoryStat("summary.java-heap")
                    )
                )
                builder.append(
                    String.format(
                        Locale.US, "%21s %8s\n",
                        "Native Heap:", memoryInfo.getMemoryStat("summary.native-heap")
                    )
                )
                builder.append(
                    String.format(
                        Locale.US, "%21s %8s\n",
                        "Code:", memoryInfo.getMemoryStat("summary.code")
                    )
                )
                builder.append(
                    String.format(
                        Locale.US, "%21s %8s\n",
                        "Stack:", memoryInfo.getMemoryStat("summary.stack")
                    )
                )
                builder.append(
                    String.format(
                        Locale.US, "%21s %8s\n",
                        "Graphics:", memoryInfo.getMemoryStat("summary.graphics")
                    )
                )
                builder.append(
                    String.format(
                        Locale.US, "%21s %8s\n",
                        "Private Other:", memoryInfo.getMemoryStat("summary.private-other")
                    )
                )
                builder.append(
                    String.format(
                        Locale.US, "%21s %8s\n",
                        "System:", memoryInfo.getMemoryStat("summary.system")
                    )
                )
                // TOTAL and TOTAL SWAP share one row, each as a label and value pair.
                builder.append(
                    String.format(
                        Locale.US, "%21s %8s %21s %8s\n",
                        "TOTAL:", memoryInfo.getMemoryStat("summary.total-pss"),
                        "TOTAL SWAP:", memoryInfo.getMemoryStat("summary.total-swap")
                    )
                )
            } else {
                builder.append(
                    String.format(
                        Locale.US, "%21s %8s\n",
                        "Java Heap:", "~ " + memoryInfo.dalvikPrivateDirty.toString()
                    )
                )
                builder.append(
                    String.format(
                        Locale.US, "%21s %8s\n",
                        "Native Heap:", memoryInfo.nativePrivateDirty.toString()
                    )
                )
                builder.append(
                    String.format(
                        Locale.US, "%21s %8s\n",
                        "Private Other:", "~ " + memoryInfo.otherPrivateDirty.toString()
                    )
                )
                // On API 19 and later, System is PSS minus private dirty and private clean pages.
                // For example, 50000 - 30000 - 5000 = 15000. Earlier versions lack the private
                // clean count, so only dirty pages are subtracted and "~" marks the result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    builder.append(
                        String.format(
                            Locale.US, "%21s %8s\n",
                            "System:", (memoryInfo.totalPss
                                    - memoryInfo.totalPrivateDirty
                                    - memoryInfo.totalPrivateClean
                                    ).toString()
                        )
                    )
                } else {
                    builder.append(
                        String.format(
                            Locale.US, "%21s %8s\n",
                            "System:", "~ " + (memoryInfo.totalPss - memoryInfo.totalPrivateDirty).toString()
                        )
                    )
                }
                builder.append(
                    String.format(
                        Locale.US, "%21s %8s\n",
                        "TOTAL:", memoryInfo.totalPss.toString()
                    )
                )
            }
        } catch (e: Exception) {
            val errorLog = android.util.Log.getStackTraceString(e)
            ApmLogger.error("PIX_Crash_Leak", errorLog)
        }

        return builder.toString()
    }

    /**
     * Lowercases the value and, when it contains "kb", converts it to bytes. For example,
     * "3593400kb" becomes "3679641600". The text before "kb" must be a plain integer or toLong
     * throws. Values without "kb", including "", are returned unchanged.
     */
    private fun formatMemory(str: String): String {
        var res = str.lowercase(Locale.getDefault())
        if (res.contains("kb")) {
            val number =
                multiply(res.split("kb")[0].toLong(), 1024)
            res = "$number"
        }
        return res
    }

    /**
     * An out-of-range index gives "", and splitting that yields an empty list.
     */
    private fun checkAndSplitParam(origin: List<String>, index: Int, regex: String): List<String> {
        return checkAndSplitParam(getElement(origin, index), regex)
    }

    /**
     * BigDecimal gives the exact product as a decimal string without Long overflow.
     */
    private fun multiply(num1: Long, num2: Long): String {
        return BigDecimal(num1).multiply(BigDecimal(num2)).toString()
    }

    /**
     * The extra text is appended verbatim after the low-memory flag and the trim level, which is
     * -1 when unavailable.
     */
    fun assembleAnrInfoLog(extra: String = ""): String {
        return "\n" + "--------- tail end of Anr Info\n" +
                "The current device lowMemoryState: " + isLowMemory() + "\n" +
                "The last trim memory level: " + getLastTrimLevel() + "\n" +
                extra
    }

    /**
     * The contains check makes an absent delimiter return an empty list rather than the whole
     * input as one piece. Index-1 lookups by callers therefore give "". Despite its name, regex is
     * split on as a literal string.
     */
    private fun checkAndSplitParam(content: String, regex: String): List<String> {
        return if (content.contains(regex)) {
            content.split(regex)
        } else {
            ArrayList()
        }
    }

    /**
     * Returns false when there is no application or no ActivityManager.
     */
    private fun isLowMemory(): Boolean {
        val application = CrashParams.instance.application ?: return false
        val activityManager =
            application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.lowMemory
    }

    /**
     * Appends PixCacheLog.getAllLog() as it is under the custom log header.
     */
    fun assembleCustomLog(): String {
        val builder = StringBuilder()
        builder.append("\n")
        builder.append("--------- tail end of custom log\n")
        val customLog = PixCacheLog.getAllLog()
        builder.append(customLog)
        return builder.toString()
    }

    /**
     * The last "Caused by:" segment is the innermost cause, and its first line becomes the
     * summary. For example, "...\nCaused by: java.lang.IllegalStateException: b\n\tat Y" gives "
     * java.lang.IllegalStateException: b", with the leading space kept. A segment lacking "\n\t"
     * gives "".
     */
    fun getJavaCrashSummary(javaStackTrace: String): String {
        var ret = ""

        if (javaStackTrace.contains("Caused by:")) {
            val splitSymbolRegex = "Caused by:"
            val causes = TombstoneParserUtil.checkAndSplitParam(javaStackTrace, splitSymbolRegex)
            val last = TombstoneParserUtil.getElement(causes, causes.size - 1)
            val res = TombstoneParserUtil.checkAndSplitParam(last, "\n\t")
            ret = TombstoneParserUtil.getElement(res, 0)
        } else {
            ret = TombstoneParserUtil.getElement(
                TombstoneParserUtil.checkAndSplitParam(javaStackTrace, "\n\t"), 0
            )
        }

        return ret
    }

    /**
     * Inputs "A", "B", "C" give "signal A,code B,fault addr C".
     */
    fun getNativeCrashSummary(signal: String, code: String, faultAddr: String): String {
        val signalInfo = "signal $signal"
        val codeInfo = "code $code"
        val addrInfo = "fault addr $faultAddr"
        return "${signalInfo},${codeInfo},${addrInfo}"
    }

    /**
     * getMyMemoryState fills in the calling process's info; any exception leaves the level at -1.
     */
    private fun getLastTrimLevel(): Int {
        var level = -1
        try {
            val appProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(appProcessInfo)
            level = appProcessInfo.lastTrimLevel
        } catch (ignore: Exception) {
        }
        return level
    }

    fun assembleFdList(fdList: String): String {
        return assembleLogContent("FD List", fdList)
    }

    /**
     * Every tail block starts with a newline and the "--------- tail end of" header line, followed
     * by the content.
     */
    private fun assembleLogContent(title: String, content: String): String {
        return "\n" + "--------- tail end of $title" + "\n" + content
    }

    /**
     * Negative indices are rejected too, so a lookup at size - 1 on an empty list returns "".
     */
    private fun getElement(list: List<String>, index: Int): String {
        if (index < 0 || list.size <= index) {
            return ""
        }
        return list[index]
    }
}
