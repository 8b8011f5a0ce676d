/*
 * Turns a crash record, given as a map from section names to text, into a PixCrashBean.
 * processData first stores the extra parameters. It then copies each needed section into a field
 * through parseInfo, and createBean builds the bean from those fields plus app-wide values such as
 * page tracking, CPU info and a fresh log id. Subclasses read the protected fields, such as
 * signal, backtrace and the other-threads text, and may override createBean. Each call overwrites
 * the fields, so one instance holds only one crash at a time.
 */
package com.nordadex.apm.crash.process

import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.lifecycle.ActivityLifecycleObserver
import com.nordadex.apm.collect.base.utils.DumpStackHelper
import com.nordadex.apm.crash.base.IDataHandleAdapter
import com.nordadex.apm.crash.bean.PixCrashBean
import com.nordadex.apm.crash.utils.CpuUtil
import com.nordadex.apm.crash.utils.TombstoneParserUtil
import java.util.HashMap
import java.util.UUID

abstract class BaseCrashHandle : IDataHandleAdapter<Map<String, @JvmSuppressWildcards String>, PixCrashBean> {
    /**
     * These fields are lateinit and only parseInfo sets them, so reading them, or calling
     * createBean, before processData has run throws UninitializedPropertyAccessException.
     */
    protected lateinit var buildId: String
    protected lateinit var signal: String
    protected lateinit var faultAddr: String
    protected lateinit var code: String
    protected lateinit var backTrace: String
    private lateinit var threadId: String
    private lateinit var threadName: String
    private lateinit var memoryInfo: String
    private lateinit var logcat: String
    protected lateinit var otherThread: String
    protected lateinit var javaStackTrace: String
    private lateinit var crashTime: String
    private lateinit var appStartTime: String
    private lateinit var foreground: String
    private lateinit var crashType: String
    /**
     * Extra caller parameters, empty until processData replaces them; they go into the bean
     * unchanged as custom_params.
     */
    private var mOtherParams: Map<String, String> = HashMap(1)
    private lateinit var fdList: String
    private lateinit var processName: String
    /** How many threads the tombstone lists. */
    protected var totalThreadInfo: Int = 0


    /**
     * Builds the bean from the fields set by the latest processData call: time strings go through
     * deFormatTime and the foreground text through getAppGround. Each call also gets a new random
     * log_id.
     */
    open fun createBean(): PixCrashBean {
        return PixCrashBean().apply {
            type = crashType
            process_name = processName
            ground = TombstoneParserUtil.getAppGround(foreground)
            app_start_time = TombstoneParserUtil.deFormatTime(appStartTime)
            apm_version = "1.0.0"
            console_log = crashLog()
            variant_id = TombstoneParserUtil.getVariantId()
            build_number = TombstoneParserUtil.getBuildNumber()
            time = TombstoneParserUtil.deFormatTime(crashTime)
            event_time =
                try {
                    time
                } catch (e: Exception) {
                    ApmLogger.e("PIX_Crash_Leak", "crash event_time parse err", e)
                    System.currentTimeMillis()
                }
            memory = TombstoneParserUtil.getMemoryInfo(memoryInfo)
            custom_params = mOtherParams
            this.dump_stack_log = DumpStackHelper.loadDumpStackLog()
            page_tracking = ActivityLifecycleObserver.getPageTracking()
            log_id = UUID.randomUUID().toString()
            cpu_type = CpuUtil.getCpuInfo()
        }

    }

    /**
     * The console log is the logcat section, then the custom log, then the open-files list, joined
     * in that order with no separator added here.
     */
    private fun crashLog(): String {
        val sb = StringBuilder(
            logcat
        )
        sb.append(TombstoneParserUtil.assembleCustomLog())
        sb.append(TombstoneParserUtil.assembleFdList(fdList))
        return sb.toString()
    }

    /** Thread name followed by the thread id in parentheses. */
    protected fun getCustomThreadName(): String {
        return "$threadName($threadId)"
    }

    /**
     * Fills each field by looking up one fixed section name, such as "tname", "tid" or "open
     * files", in the crash map through TombstoneParserUtil.parseInfo.
     */
    private fun parseInfo(map: Map<String, String>) {
        crashType = TombstoneParserUtil.parseInfo("Crash type", map)
        foreground = TombstoneParserUtil.parseInfo("foreground", map)
        appStartTime = TombstoneParserUtil.parseInfo("Start time", map)
        crashTime = TombstoneParserUtil.parseInfo("Crash time", map)
        javaStackTrace = TombstoneParserUtil.parseInfo("java stacktrace", map)
        otherThread = TombstoneParserUtil.parseInfo("other threads", map)
        logcat = TombstoneParserUtil.parseInfo("logcat", map)
        memoryInfo = TombstoneParserUtil.parseInfo("memory info", map)
        threadName = TombstoneParserUtil.parseInfo("tname", map)
        threadId = TombstoneParserUtil.parseInfo("tid", map)
        backTrace = TombstoneParserUtil.parseInfo("backtrace", map)
        code = TombstoneParserUtil.parseInfo("code", map)
        faultAddr = TombstoneParserUtil.parseInfo("fault addr", map)
        signal = TombstoneParserUtil.parseInfo("signal", map)
        buildId = TombstoneParserUtil.parseInfo("build id", map)
        fdList = TombstoneParserUtil.parseInfo("open files", map)
        processName = TombstoneParserUtil.parseInfo("pname", map)
    }

    /**
     * Order matters here: otherParams and all parsed fields must be set before createBean reads
     * them.
     */
    override fun processData(data: Map<String, String>, otherParams: Map<String, String>
    ): PixCrashBean {
        mOtherParams = otherParams
        parseInfo(data)
        return createBean()
    }

}
