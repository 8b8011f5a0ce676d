/*
 * Keeps the latest remote control bean and answers each collector by merging a bean field with the
 * app's own value through a few small helpers for switches, numbers, rates and name lists.
 * updateConfig swaps the whole bean at once, so a single getter call reads either the old config
 * or the new one.
 */
package com.nordadex.apm.collect.base.control

import com.nordadex.apm.collect.base.control.PixControlBean.Companion.INIT_SAMPLING_RATE
import com.nordadex.apm.collect.base.control.PixControlBean.Companion.INT_OFF_CONTROL
import com.nordadex.apm.collect.base.control.PixControlBean.Companion.LONG_OFF_CONTROL
import com.nordadex.apm.collect.base.control.PixControlBean.Companion.SW_OFF
import com.nordadex.apm.collect.base.control.PixControlBean.Companion.SW_ON
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.utils.GsonHelper

/**
 * The remote control config as the collectors read it. Each getter takes the app's own value and
 * returns the remote one where the server set it (a switch SW_ON/SW_OFF, a number other than the
 * off-control marker), else the app's value. Sampling rates without an app value default to 10
 * (always report).
 */
class PixControlState {

    companion object {
        private const val TAG = "PixControlState"
    }

    /**
     * Volatile so that a bean replaced by updateConfig on one thread is seen by collectors reading
     * on other threads; the bean is only ever replaced, never edited.
     */
    @Volatile
    private var bean = PixControlBean()

    /** Reads the server's "data" object; empty or broken text leaves every value unset. */
    fun updateConfig(config: String?) {
        // Every failure path yields a fresh default bean, so a bad update also drops the earlier
        // remote values instead of keeping them.
        bean = try {
            if (config.isNullOrEmpty()) PixControlBean()
            else GsonHelper.INSTANCE.toClass(config, PixControlBean::class.java) ?: PixControlBean()
        } catch (e: Exception) {
            ApmLogger.warn(TAG, "bad control config", e)
            PixControlBean()
        }
    }

    /**
     * Any value other than SW_ON and SW_OFF means the server left the switch unset, and the app's
     * default applies.
     */
    private fun sw(value: Int, default: Boolean): Boolean = when (value) {
        SW_ON -> true
        SW_OFF -> false
        else -> default
    }

    /**
     * Only the off-control marker means unset; every other value, including zero or a negative, is
     * taken from the server as is.
     */
    private fun num(value: Int, default: Int): Int = if (value == INT_OFF_CONTROL) default else value

    private fun num(value: Long, default: Long): Long = if (value == LONG_OFF_CONTROL) default else value

    /**
     * Unlike num, an unset rate falls back to INIT_SAMPLING_RATE rather than to a value the app
     * passes in.
     */
    private fun rate(value: Int): Int = if (value == INT_OFF_CONTROL) INIT_SAMPLING_RATE else value

    /**
     * A server list, even an empty one, replaces the app's list; only a missing list keeps the
     * default.
     */
    private fun list(value: ArrayList<String>?, default: List<String>?): List<String>? = value ?: default

    /**
     * toTypedArray copies the server's list into a new array; a missing list keeps the app's
     * array.
     */
    private fun array(value: ArrayList<String>?, default: Array<String>?): Array<String>? =
        value?.toTypedArray() ?: default

    // remote config polling
    fun getExpireMinutes(default: Int): Int = num(bean.cloud_config_period, default)
    /**
     * The getters read bean on every call, so a collector sees a new config at its next read.
     */
    fun getDumpInterval(default: Int): Int = num(bean.dump_stack_interval, default)

    // crash, ANR and custom errors
    fun isLogcatUploadEnabled(default: Boolean): Boolean = sw(bean.crash_sw, default)
    /**
     * Reads the same crash_sw switch as isLogcatUploadEnabled, so both give the same answer for
     * any config.
     */
    fun isThreadJoinEnabled(default: Boolean): Boolean = sw(bean.crash_sw, default)
    fun isCustomErrorEnabled(default: Boolean): Boolean = sw(bean.custom_error_sw, default)
    /**
     * Rate getters take no app value: an unset rate is always INIT_SAMPLING_RATE.
     */
    fun getCrashSamplingRate(): Int = rate(bean.crash_sample_rate)
    fun getAnrSamplingRate(): Int = rate(bean.anr_sample_rate)
    fun getCustomErrorSamplingRate(): Int = rate(bean.custom_error_sample_rate)

    // looper monitor
    fun getSystemMsgThreshold(default: Int): Int = num(bean.looper_system_msg_threshold, default)
    fun getNormalMsgInIdleThreshold(default: Int): Int = num(bean.looper_normal_msg_in_idle_threshold, default)
    fun getMaxMsg(default: Int): Int = num(bean.looper_max_msg, default)
    fun getMsgThreshold(default: Int): Int = num(bean.looper_msg_threshold, default)
    fun getStackMaxNum(default: Int): Int = num(bean.looper_stack_max_num, default)
    fun getIdleInterval(default: Int): Int = num(bean.looper_idle_interval, default)
    fun getEnableLoopMonitor(default: Boolean): Boolean = sw(bean.loop_monitor_sw, default)

    // slow methods and lag
    fun isTraceEnabled(default: Boolean): Boolean = sw(bean.slow_method_sw, default)
    /**
     * Returns the app's value unchanged; no remote field feeds it.
     */
    fun getTraceAnrTime(default: Int?): Int? = default
    fun getThreadNamesList(default: List<String>?): List<String>? = list(bean.slow_method_thread_whitelist, default)
    fun getTraceRecordMethodMinTime(default: Int?): Int? =
        if (bean.slow_method_threshold == INT_OFF_CONTROL) default else bean.slow_method_threshold
    fun getTraceAnrTimeMax(default: Int): Int = num(bean.slow_method_max_threshold, default)
    fun isUploadAllThreadInfo(default: Boolean): Boolean = sw(bean.slow_method_upload_all_thread, default)
    /**
     * Returns default unchanged, whatever the remote config holds.
     */
    fun isValidMethodInfo(default: Boolean): Boolean = default
    fun isSwitchThreadSampling(default: Boolean): Boolean = sw(bean.slow_method_thread_sampling_sw, default)

    // launch
    fun isStartupEnabled(default: Boolean): Boolean = sw(bean.launch_sw, default)
    fun getStartupSamplingRate(): Int = rate(bean.launch_sample_rate)

    // okhttp
    fun isOkhttpEnabled(default: Boolean): Boolean = sw(bean.okhttp_sw, default)
    fun getOkhttpSamplingRate(): Int = rate(bean.okhttp_sample_rate)
    /**
     * A plain null check, so a server list replaces the app's list even when it is empty.
     */
    fun getOkhttpWhiteList(default: ArrayList<String>?): ArrayList<String>? = bean.okhttp_url_whitelist ?: default
    fun getOkhttpBlackList(default: ArrayList<String>?): ArrayList<String>? = bean.okhttp_url_blacklist ?: default

    // disk space
    fun isDiskSpaceEnabled(default: Boolean): Boolean = sw(bean.diskspace_sw, default)
    /**
     * Long fields are compared against LONG_OFF_CONTROL, and a null default passes through when
     * the server sets nothing.
     */
    fun getCacheSize(default: Long?): Long? = if (bean.min_dls == LONG_OFF_CONTROL) default else bean.min_dls
    fun getFileSize(default: Long?): Long? = if (bean.max_dls == LONG_OFF_CONTROL) default else bean.max_dls
    fun getPathDepth(default: Int?): Int? = if (bean.dl_level == INT_OFF_CONTROL) default else bean.dl_level
    fun getDiskSpaceSamplingRate(): Int = rate(bean.disk_sample_rate)

    // leaks
    fun isLeakEnabled(default: Boolean): Boolean = sw(bean.java_leak_sw, default)
    fun isNativeMonitorEnabled(default: Boolean): Boolean = sw(bean.native_leak_sw, default)
    fun isHprofDumpAnalysisEnabled(default: Boolean): Boolean = sw(bean.hprof_dump_analysis_sw, default)
    fun getSelectedSoList(default: Array<String>?): Array<String>? = array(bean.native_leak_selected_solist, default)
    fun getIgnoredSoList(default: Array<String>?): Array<String>? = array(bean.native_leak_ignored_solist, default)
    /**
     * Returns default unchanged, whatever the remote config holds.
     */
    fun getJavaLeakAnalysisTimes(default: Int?): Int? = default
    fun getFdThreshold(default: Int?): Int? = numOrNull(bean.java_leak_fd_threshold, default)
    fun getJavaLeakLoopInterval(default: Long?): Long? =
        if (bean.java_leak_loop_interval == LONG_OFF_CONTROL) default else bean.java_leak_loop_interval
    fun getAnalysisMaxTimesPerVersion(default: Int?): Int? = numOrNull(bean.java_leak_analysis_maxtimes_perversion, default)
    /**
     * Returns default unchanged, whatever the remote config holds.
     */
    fun getMaxAnalysisAge(default: Int?): Int? = default
    fun getMaxOverThresholdCount(default: Int?): Int? = numOrNull(bean.java_leak_max_overthreshold_count, default)
    fun getNativeLoopInterval(default: Long?): Long? =
        if (bean.native_leak_loop_interval == LONG_OFF_CONTROL) default else bean.native_leak_loop_interval
    fun getVssSizeThreshold(default: Int?): Int? = numOrNull(bean.java_leak_vss_size_threshold, default)
    /**
     * The field is an Int compared with INT_OFF_CONTROL and only widened here, so a server value
     * of 80 comes back as 80.0.
     */
    fun getHeapThreshold(default: Float?): Float? =
        if (bean.java_leak_heap_threshold == INT_OFF_CONTROL) default else bean.java_leak_heap_threshold.toFloat()
    fun getAnalysisPeriodPerVersion(default: Int?): Int? = numOrNull(bean.java_leak_analysis_period_perversion, default)
    fun getThreadThreshold(default: Int?): Int? = numOrNull(bean.java_leak_thread_threshold, default)
    /** The native leak monitor's threshold; null when the server sets none. */
    fun getInitializer(): Int? = numOrNull(bean.native_leak_monitor_threshold, null)
    fun getLeakSamplingRate(): Int = rate(bean.leak_sample_rate)

    /**
     * The nullable form of num, for getters whose app default may itself be null.
     */
    private fun numOrNull(value: Int, default: Int?): Int? = if (value == INT_OFF_CONTROL) default else value
}
