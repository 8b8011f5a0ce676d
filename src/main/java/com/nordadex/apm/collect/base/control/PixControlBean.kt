/*
 * Holds the monitoring policy as one mutable field per setting, each starting at an off-control
 * sentinel (-100 or -100L) or, for lists, null, so a setting never filled in can be told apart
 * from a real value such as a switch set to 0. The companion holds the switch constants, the
 * initial defaults and a shared random sampling check. Sampling rates run on a scale of 0 to 10,
 * and isSampleHit and isSampled both hand their rate straight to checkReportSampling.
 */
package com.nordadex.apm.collect.base.control

import androidx.annotation.Keep
import java.util.Random

/**
 *  监控策略控制值
 */
@Keep
class PixControlBean {

    /**
     * Shared by every instance, so all sampling checks draw from the single Random below.
     */
    companion object {

        // 监控项开关有效性控制
        const val SW_OFF = 0                            // 对应关闭
        const val SW_ON = 1                             // 对应打开
        /**
         * Sentinel for fields not yet given a value; it differs from SW_OFF (0), so an unset
         * switch and a switch set to off are not the same value.
         */
        const val INT_OFF_CONTROL = -100                   // 非关键数值-100-off control
        /**
         * Long form of the sentinel, used by min_dls, max_dls and the two loop interval fields.
         */
        const val LONG_OFF_CONTROL = -100L                   // 非关键数值long型-100-off control

        const val INIT_DL_LEVEL = 2
        const val INIT_SAMPLING_RATE = 10
        /**
         * Evaluated in Long arithmetic: 1024 * 1024 * 100 = 104857600, then / 100 gives 1048576.
         */
        const val INIT_MAX_DLS = 1024L * 1024 * 100 / 100
        const val INIT_MIN_DLS = 5L

        // 采样率以10为满值，低于10时按比例随机决定是否上报
        fun checkReportSampling(samplingRate: Int): Boolean {
            // nextInt(10) returns 0 to 9, so a rate of 3 passes only on 0, 1 or 2, about 30% of
            // calls. A rate of 10 or more skips the draw and always passes. A rate of 0 or below,
            // including the -100 sentinel, always fails.
            if (samplingRate < 10 && sRandom.nextInt(10) >= samplingRate) {
                return false
            }
            return true
        }

        /** The names the disk space, leak and launch collectors check a sampling rate by. */
        fun isSampleHit(samplingRate: Int): Boolean = checkReportSampling(samplingRate)

        /**
         * Same result as isSampleHit, with no extra logic.
         */
        fun isSampled(samplingRate: Int): Boolean = checkReportSampling(samplingRate)

        /**
         * Created when the companion is initialised, so it is ready before any sampling call, even
         * though it is declared below the functions.
         */
        private val sRandom = Random()
    }

    //配置轮询周期s
    var cloud_config_period: Int = INT_OFF_CONTROL

    //磁盘空间监控开关
    var diskspace_sw: Int = INT_OFF_CONTROL

    //磁盘空间剩余多少时报警
    var min_dls = LONG_OFF_CONTROL
    //磁盘空间剩余多少时不再报警
    var max_dls = LONG_OFF_CONTROL

    //磁盘采集级别
    var dl_level: Int = INT_OFF_CONTROL

    //采样率
    var disk_sample_rate: Int = INT_OFF_CONTROL

    //okhttp性能监控开关
    var okhttp_sw: Int = INT_OFF_CONTROL
    // 监控okhttp白名单
    var okhttp_url_whitelist: ArrayList<String>? = null

    // 监控okhttp黑名单
    var okhttp_url_blacklist: ArrayList<String>? = null

    //okhttp性能采样率
    var okhttp_sample_rate: Int = INT_OFF_CONTROL

    //启动耗时开关
    var launch_sw: Int = INT_OFF_CONTROL

    //启动耗时采样率
    var launch_sample_rate: Int = INT_OFF_CONTROL

    //慢方法总开关
    var slow_method_sw: Int = INT_OFF_CONTROL
    //单个慢方法的上报采样率
    var slow_method_sample_rate: Int = INT_OFF_CONTROL
    //慢方法阈值
    var slow_method_threshold: Int = INT_OFF_CONTROL
    //区分线程采样开关
    var slow_method_thread_sampling_sw: Int = INT_OFF_CONTROL

    //慢方法线程白名单
    var slow_method_thread_whitelist: ArrayList<String>? = null

    //非白名单线程是否上报
    var slow_method_upload_all_thread: Int = INT_OFF_CONTROL

    //慢方法阈值上限
    var slow_method_max_threshold: Int = INT_OFF_CONTROL

    //UI监控开关
    var watch_ui_sw: Int = INT_OFF_CONTROL

    //卡顿监控开关
    var loop_monitor_sw: Int = INT_OFF_CONTROL

    //crash开关
    var crash_sw: Int = INT_OFF_CONTROL

    //crash采样率
    var crash_sample_rate: Int = INT_OFF_CONTROL

    //anr采样率
    var anr_sample_rate: Int = INT_OFF_CONTROL

    //oom扩展crash上报
    var crash_check_oom_sw: Int = INT_OFF_CONTROL

    //卡顿监控时消息体最大数量
    var looper_max_msg: Int = INT_OFF_CONTROL
    //卡顿监控时消息体正常但调度时间长阈值
    var looper_normal_msg_in_idle_threshold: Int = INT_OFF_CONTROL
    //卡顿监控时消息体异常阈值
    var looper_system_msg_threshold: Int = INT_OFF_CONTROL
    //message 耗时
    var looper_msg_threshold: Int = INT_OFF_CONTROL
    //消息循环空闲间隔
    var looper_idle_interval: Int = INT_OFF_CONTROL
    //最大堆栈数量
    var looper_stack_max_num: Int = INT_OFF_CONTROL

    //堆栈dump间隔
    var dump_stack_interval: Int = INT_OFF_CONTROL
    //泄露采样率
    var leak_sample_rate: Int = INT_OFF_CONTROL

    //视线监控--勿扰模式版本阈值
    var java_leak_analysis_maxtimes_perversion: Int = INT_OFF_CONTROL
    //视线监控--勿扰模式周期阈值
    var java_leak_analysis_period_perversion: Int = INT_OFF_CONTROL

    //视线监控fd java上报阈值
    var java_leak_fd_threshold: Int = INT_OFF_CONTROL
    //视线监控heap java上报阈值
    var java_leak_heap_threshold: Int = INT_OFF_CONTROL
    //视线监控线程上报阈值
    var java_leak_thread_threshold: Int = INT_OFF_CONTROL
    //视线监控vsssize阈值
    var java_leak_vss_size_threshold: Int = INT_OFF_CONTROL
    //视线监控轮询间隔时长
    var java_leak_loop_interval: Long = LONG_OFF_CONTROL
    //视线监控超阈值次数上限
    var java_leak_max_overthreshold_count: Int = INT_OFF_CONTROL

    //Native内存泄漏开关
    var native_leak_sw: Int = INT_OFF_CONTROL
    //Java内存泄漏开关
    var java_leak_sw: Int = INT_OFF_CONTROL
    //HPROF抓取条件idle开关
    var hprof_dump_analysis_sw: Int = INT_OFF_CONTROL


    //Native泄漏检测阈值
    var native_leak_monitor_threshold: Int = INT_OFF_CONTROL
    //Native内存泄漏忽略列表
    var native_leak_ignored_solist: ArrayList<String>? = null
    //Native内存泄漏监控列表
    var native_leak_selected_solist: ArrayList<String>? = null

    //Native检测轮询间隔时长
    var native_leak_loop_interval: Long = LONG_OFF_CONTROL
    /**
     * Defaults to the sentinel, like the other native leak settings, until the config sets it.
     */
    var native_leak_heap_allocated_threshold: Int = INT_OFF_CONTROL

    var custom_error_sw: Int = INT_OFF_CONTROL

    /**
     * Starts at -100, so if this value reaches checkReportSampling unchanged, every check fails.
     */
    var custom_error_sample_rate: Int = INT_OFF_CONTROL

}
