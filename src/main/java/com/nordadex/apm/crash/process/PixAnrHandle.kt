/*
 * Turns a parsed ANR tombstone map into a PixAnrBean. processData stores the caller's extra
 * params, parseInfo copies named sections of the map into lateinit fields, and createBean reads
 * those fields to fill the bean. The bean gets parsed times, stacks, memory and file-descriptor
 * data, plus live app state such as page tracking, looper history and config snapshots. parseInfo
 * must run before createBean, and each processData call overwrites the fields of the previous one.
 * The companion lets a caller later poll ActivityManager for the system's not-responding message,
 * add it to a bean's other_info, and check whether one was recorded.
 */
package com.nordadex.apm.crash.process

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.control.PixDynamicControl
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.lifecycle.ActivityLifecycleObserver
import com.nordadex.apm.collect.base.monitor.CollectConfigs
import com.nordadex.apm.collect.base.monitor.SlowMethodHelper
import com.nordadex.apm.collect.base.utils.DumpStackHelper
import com.nordadex.apm.collect.trace.looper.LooperMonitor
import com.nordadex.apm.crash.base.IDataHandleAdapter
import com.nordadex.apm.crash.bean.PixAnrBean
import com.nordadex.apm.crash.core.CrashParams
import com.nordadex.apm.crash.utils.CpuUtil
import com.nordadex.apm.crash.utils.TombstoneParserUtil
import com.nordadex.apm.trace.BlockTrace
import java.util.UUID

open class PixAnrHandle : IDataHandleAdapter<Map<String, String>, PixAnrBean> {
    private var customParams: Map<String, String> = HashMap(1)
    /**
     * Raw section strings from the tombstone map; they are lateinit, so reading any of them before
     * parseInfo has run throws.
     */
    private lateinit var processName: String
    private lateinit var foreground: String
    private lateinit var fdList: String
    private lateinit var anrTime: String
    private lateinit var memoryInfo: String
    private lateinit var otherThread: String
    private lateinit var logcat: String
    private lateinit var appStartTime: String
    /**
     * Each field takes the value TombstoneParserUtil.parseInfo returns for its section name, such
     * as "Crash time" for anrTime.
     */
    private fun parseInfo(data: Map<String, String>) {
        foreground = TombstoneParserUtil.parseInfo("foreground", data)
        appStartTime = TombstoneParserUtil.parseInfo("Start time", data)
        anrTime = TombstoneParserUtil.parseInfo("Crash time", data)
        otherThread = TombstoneParserUtil.parseInfo("other threads", data)
        logcat = TombstoneParserUtil.parseInfo("logcat", data)
        memoryInfo = TombstoneParserUtil.parseInfo("memory info", data)
        fdList = TombstoneParserUtil.parseInfo("open files", data)
        processName = TombstoneParserUtil.parseInfo("pname", data)
    }

    private fun createBean(): PixAnrBean {
        return PixAnrBean().apply {
            ground = TombstoneParserUtil.getAppGround(foreground)
            app_start_time = TombstoneParserUtil.deFormatTime(appStartTime)
            apm_version = "1.0.0"
            console_log = buildAnrLog()
            variant_id = TombstoneParserUtil.getVariantId()
            build_number = TombstoneParserUtil.getBuildNumber()
            time = TombstoneParserUtil.deFormatTime(anrTime)
            event_time = try {
                time
            } catch (e: Exception) {
                ApmLogger.e("PIX_Crash_Leak", "anr event_time parse err", e)
                System.currentTimeMillis()
            }
            memory = TombstoneParserUtil.getMemoryInfo(memoryInfo)
            // The thread dump is split once, and that same split feeds both the main stack and the
            // other-threads stack.
            val splitAnr = TombstoneParserUtil.getAnrAllStackTrace(otherThread)
            stack_info = TombstoneParserUtil.getAnrStackTrace(splitAnr)
            other_stack_info = TombstoneParserUtil.getAnrOtherThreadTrace(splitAnr)
            custom_params = this@PixAnrHandle.customParams
            summary = ANR_SUMMARY
            process_name = this@PixAnrHandle.processName
            dump_stack_log = DumpStackHelper.loadDumpStackLog()
            page_tracking = ActivityLifecycleObserver.getPageTracking()
            log_id = UUID.randomUUID().toString()
            cpu_type = CpuUtil.getCpuInfo()
            updateOtherInfo(this, KEY_FD_LIST, TombstoneParserUtil.assembleFdList(fdList))
            // This resolves to the private one-shot overload below, not the companion's polling
            // one, so building the bean does not wait; an empty result leaves anr_message out of
            // other_info.
            updateOtherInfo(
                this,
                KEY_ANR_MSG,
                getProcessAnrMessage(CrashParams.instance.getContext())
            )
            // The main-thread slow-method trace is looked up with the config registered under the
            // watch tag and the parsed ANR time.
            updateOtherInfo(
                this,
                KEY_ANR_TRACE,
                SlowMethodHelper.getMainThreadSlowMethodTrace(
                    CollectConfigs.getConfig(
                        ANR_WATCH_TAG
                    ), time
                )
            )
            val list = LooperMonitor.getHistoryMessage()
            // An empty history leaves looper_message at the bean's default instead of an empty
            // list.
            if (list.isNotEmpty()) {
                looper_message = list
                if (PixApmContext.isDebug()) {
                    ApmLogger.d("PIX_Crash_Leak", "looper_message: $list")
                }
            }
            updateOtherInfo(this, KEY_REMOTE_CONFIG, getCloudConfig())
            // Any Throwable from the block trace is only logged as a warning, so the bean is still
            // returned, just without method_info.
            try {
                if (CrashParams.instance.enableCollectSlowMethodTree) {
                    method_info = BlockTrace.getBlockMethodInfo()
                }
            } catch (e: Throwable) {
                ApmLogger.w("PIX_Crash_Leak", e.toString())
            }
        }
    }

    private fun updateOtherInfo(
        pixAnrBean: PixAnrBean,
        key: String,
        value: String?
    ) {
        // Null or empty values are dropped, so every key written to other_info through here holds
        // non-empty text.
        if (value.isNullOrEmpty()) {
            return
        }
        pixAnrBean.other_info[key] = value
    }

    /**
     * Produces "localConfig:\n<local>\ncurrentConfig:\n<current>\n", with the value from
     * getLocalControl first and the value from getCurrentControl second.
     */
    private fun getCloudConfig(): String {
        val sb = StringBuilder()
        val localControl = PixDynamicControl.getCurrentControl()
        sb.append("localConfig:\n")
            .append(PixDynamicControl.getLocalControl()).append("\n")
        sb.append("currentConfig:\n").append(localControl).append("\n")
        return sb.toString()
    }


    /**
     * The original start and ANR time strings go into one line that assembleAnrInfoLog wraps; the
     * process summary, the raw logcat section and the custom log follow, in that order.
     */
    private fun buildAnrLog(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.apply {
            append("orin_app_start_time:$appStartTime")
            append(", orin_anr_time:$anrTime")
            append('\n')
        }
        return StringBuilder().append(TombstoneParserUtil.assembleAnrInfoLog(stringBuilder.toString()))
            .append(TombstoneParserUtil.assembleProcessSummary()).append(logcat)
            .append(TombstoneParserUtil.assembleCustomLog()).toString()
    }

    override fun processData(
        data: Map<String, String>,
        otherParams: Map<String, String>
    ): PixAnrBean {
        // Params are stored and the map parsed before createBean, because createBean reads both
        // from fields.
        customParams = otherParams
        parseInfo(data)
        return createBean()
    }

    companion object {

        private const val KEY_ANR_MSG = "anr_message"
        private const val KEY_REMOTE_CONFIG = "remote_config"
        private const val KEY_ANR_TRACE = "anr_trace"
        /**
         * With 500 ms rounds this gives 42 checks, about 21 seconds of polling.
         */
        private const val ANR_MSG_TIME_OUT = 21 * 1000L
        private const val ANR_WATCH_TAG = "watch_anr_tag"
        private const val KEY_FD_LIST = "fd_list"
        private const val ANR_SUMMARY = "ANR_EXCEPTION"

        /**
         * True only when anr_message is present and non-empty, which happens after a successful
         * update from either message lookup.
         */
        fun checkProcessAnrState(bean: PixAnrBean): Boolean {
            val anr_message = bean.other_info[KEY_ANR_MSG]
            return !anr_message.isNullOrEmpty()
        }

        /**
         * Blocks the calling thread for up to timeoutMs, checking once per 500 ms round. A timeout
         * under 500 gives zero rounds and returns "" at once; 21000 gives 42 rounds. The first
         * matching entry is returned even if its message is null, which then becomes "".
         */
        fun getProcessAnrMessage(context: Context?, timeoutMs: Long): String {
            if (null == context) {
                return ""
            }
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return ""
            val pid = Process.myPid()
            // Poll every 500 ms until the system reports this process as not responding
            for (i in 0 until timeoutMs / 500) {
                activityManager.processesInErrorState?.forEach {
                    if (it.pid == pid && it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return it.longMsg ?: ""
                    }
                }
                try {
                    // Exceptions from sleep, interruption included, are swallowed, so polling
                    // continues to the end of its rounds.
                    Thread.sleep(500)
                } catch (e: Exception) {

                }
            }
            return ""
        }

        /**
         * Mutates the given bean in place and returns it; a missing context skips the lookup, and
         * an empty result leaves other_info unchanged.
         */
        fun tryUpdateAnrMessage(bean: PixAnrBean): PixAnrBean {
            if (CrashParams.instance.getContext() == null) {
                return bean
            }
            val anrMessage = getProcessAnrMessage(CrashParams.instance.getContext(), ANR_MSG_TIME_OUT)
            if (anrMessage.isNotEmpty()) {
                bean.other_info[KEY_ANR_MSG] = anrMessage
            }
            ApmLogger.d("PIX_Crash_Leak", "tryUpdateAnrMessage:$anrMessage")
            return bean
        }

    }

    /**
     * Takes a single snapshot with no waiting. A matching entry whose message is null or empty is
     * skipped and the search continues, so only non-empty text is returned.
     */
    private fun getProcessAnrMessage(context: Context?): String {
        if (null == context) {
            return ""
        }
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return ""
        val pid = Process.myPid()
        activityManager.processesInErrorState?.forEach {
            if (it.pid == pid && it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                val next: String? = it.longMsg
                if (!next.isNullOrEmpty()) {
                    return it.longMsg ?: ""
                }
            }
        }
        return ""
    }
}
