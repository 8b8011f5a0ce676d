/*
 * Turns a map of crash-report sections into a PixErrorBean. processData is the entry point: it
 * stores the extra parameters, has parseInfo copy each section into a lateinit field, then has
 * assembleBean read those fields. assembleBean passes most of them through TombstoneParserUtil and
 * adds data from other collectors, such as page tracking, build path and CPU info. The fields are
 * instance state that each call overwrites, so parseInfo must run before assembleBean.
 */
package com.nordadex.apm.crash.process

import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.lifecycle.ActivityLifecycleObserver
import com.nordadex.apm.collect.base.utils.BuildInfoUtils
import com.nordadex.apm.crash.base.IDataHandleAdapter
import com.nordadex.apm.crash.bean.PixErrorBean
import com.nordadex.apm.crash.core.CrashParams
import com.nordadex.apm.crash.utils.CpuUtil
import com.nordadex.apm.crash.utils.TombstoneParserUtil
import java.util.HashMap
import java.util.UUID

/**
 * The input is the raw section map and the output is the filled bean; an instance can be reused
 * because each processData call rewrites every field.
 */
class PixCustomErrorHandle : IDataHandleAdapter<Map<String, String>, PixErrorBean> {

    private lateinit var crashTime: String
    private lateinit var appStartTime: String
    private lateinit var errorSource: String

    private lateinit var foreground: String
    private lateinit var javaStackTrace: String
    private lateinit var logcat: String
    private lateinit var memoryInfo: String
    private lateinit var threadName: String
    private lateinit var threadId: String
    private lateinit var processName: String
    /**
     * Starts as an empty map and is replaced by the otherParams of each processData call before
     * the bean is built.
     */
    private var mOtherParams: Map<String, String> = HashMap<String, String>(1)


    private fun assembleBean(): PixErrorBean {
        val errorBean = PixErrorBean()
        errorBean.ground = TombstoneParserUtil.getAppGround(foreground)
        errorBean.app_start_time = TombstoneParserUtil.deFormatTime(appStartTime)
        errorBean.apm_version = "1.0.0"
        // The console log is the parsed logcat section followed by the custom log text from
        // TombstoneParserUtil.
        errorBean.console_log = logcat + TombstoneParserUtil.assembleCustomLog()
        errorBean.variant_id = TombstoneParserUtil.getVariantId()
        errorBean.build_number = TombstoneParserUtil.getBuildNumber()
        errorBean.time = TombstoneParserUtil.deFormatTime(crashTime)
        errorBean.event_time = try {
            errorBean.time
        } catch (e: Exception) {
            ApmLogger.error("PIX_Crash_Leak", "err event_time parse err", e)
            System.currentTimeMillis()
        }
        errorBean.memory = TombstoneParserUtil.getMemoryInfo(memoryInfo)
        errorBean.custom_params = mOtherParams
        errorBean.summary = TombstoneParserUtil.getJavaCrashSummary(javaStackTrace)
        errorBean.stack_info =
            TombstoneParserUtil.getJavaStackTrace(javaStackTrace, customThreadName)
        // A missing keyErrorSource defaults to "0" in parseInfo, which gives 1; any other value,
        // such as "1", gives 2.
        errorBean.event_source = if ("0" == errorSource) 1 else 2
        // Each bean gets a fresh random UUID, so two reports built from the same map still get
        // different ids.
        errorBean.log_id = UUID.randomUUID().toString()
        errorBean.process_name = processName

        errorBean.page_tracking =ActivityLifecycleObserver.getPageTracking()
        errorBean.build_path = BuildInfoUtils.getBuildPath(CrashParams.instance.getApplication())
        errorBean.cpu_type = CpuUtil.getCpuInfo()
        return errorBean
    }

    /**
     * Joins the thread name and id for the stack info; for example, tname "main" and tid "2" give
     * "main(2)".
     */
    private val customThreadName: String
        get() {
            return "$threadName($threadId)"
        }

    /**
     * Every lateinit field is assigned here, and reading any of them in assembleBean before this
     * runs would throw UninitializedPropertyAccessException.
     */
    private fun parseInfo(map: Map<String, String>) {
        foreground = TombstoneParserUtil.parseInfo("foreground", map)
        appStartTime = TombstoneParserUtil.parseInfo("Start time", map)
        crashTime = TombstoneParserUtil.parseInfo("Crash time", map)
        javaStackTrace = TombstoneParserUtil.parseInfo("java stacktrace", map)
        logcat = TombstoneParserUtil.parseInfo("logcat", map)
        memoryInfo = TombstoneParserUtil.parseInfo("memory info", map)
        threadName = TombstoneParserUtil.parseInfo("tname", map)
        threadId = TombstoneParserUtil.parseInfo("tid", map)
        processName = TombstoneParserUtil.parseInfo("pname", map)
        errorSource = map["keyErrorSource"] ?: "0"
    }

    override fun processData(data: Map<String, String>, otherParams: Map<String, String>): PixErrorBean {
        mOtherParams = otherParams
        parseInfo(data)
        return assembleBean()
    }

}
