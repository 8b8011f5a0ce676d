// Stand-in for KOOM's Java heap monitor (com.kwai.koom.javaoom, not served): keeps the config the
// APM gives it and the loop state. Watching thresholds and dumping the heap need KOOM itself.
package com.kwai.koom.javaoom.monitor

import com.kwai.koom.base.MonitorConfig
import com.kwai.koom.base.MonitorManager
import java.io.File

fun interface OOMHprofUploader {
    enum class HprofType { ORIGIN, STRIPPED }

    fun upload(file: File, type: HprofType)
}

fun interface OOMReportUploader {
    fun upload(file: File, content: String)
}

class OOMMonitorConfig private constructor(
    val analysisMaxTimesPerVersion: Int,
    val analysisPeriodPerVersion: Int,
    val heapThreshold: Float,
    val fdThreshold: Int,
    val threadThreshold: Int,
    val vssSizeThreshold: Int,
    val maxOverThresholdCount: Int,
    val loopInterval: Long,
    val enableHprofDumpAnalysis: Boolean,
    val hprofUploader: OOMHprofUploader?,
    val reportUploader: OOMReportUploader?
) : MonitorConfig<OOMMonitor>() {

    class Builder {
        private var analysisMaxTimesPerVersion = 5
        private var analysisPeriodPerVersion = 15 * 24 * 60 * 60 * 1000
        private var heapThreshold = 0.9f
        private var fdThreshold = 1000
        private var threadThreshold = 450
        private var vssSizeThreshold = 3_650_000
        private var maxOverThresholdCount = 3
        private var loopInterval = 15_000L
        private var enableHprofDumpAnalysis = true
        private var hprofUploader: OOMHprofUploader? = null
        private var reportUploader: OOMReportUploader? = null

        fun setAnalysisMaxTimesPerVersion(times: Int) = apply { analysisMaxTimesPerVersion = times }
        fun setAnalysisPeriodPerVersion(period: Int) = apply { analysisPeriodPerVersion = period }
        fun setHeapThreshold(threshold: Float) = apply { heapThreshold = threshold }
        fun setFdThreshold(threshold: Int) = apply { fdThreshold = threshold }
        fun setThreadThreshold(threshold: Int) = apply { threadThreshold = threshold }
        fun setVssSizeThreshold(threshold: Int) = apply { vssSizeThreshold = threshold }
        fun setMaxOverThresholdCount(count: Int) = apply { maxOverThresholdCount = count }
        fun setLoopInterval(interval: Long) = apply { loopInterval = interval }
        fun setEnableHprofDumpAnalysis(enable: Boolean) = apply { enableHprofDumpAnalysis = enable }
        fun setHprofUploader(uploader: OOMHprofUploader) = apply { hprofUploader = uploader }
        fun setReportUploader(uploader: OOMReportUploader) = apply { reportUploader = uploader }

        fun build() = OOMMonitorConfig(
            analysisMaxTimesPerVersion, analysisPeriodPerVersion, heapThreshold, fdThreshold,
            threadThreshold, vssSizeThreshold, maxOverThresholdCount, loopInterval,
            enableHprofDumpAnalysis, hprofUploader, reportUploader
        )
    }
}

object OOMMonitor {
    @Volatile
    private var looping = false

    /** Initialised once its config was added to MonitorManager. */
    @JvmStatic
    fun isInitialized(): Boolean = MonitorManager.configOf(OOMMonitorConfig::class.java) != null

    @JvmStatic
    fun isLooping(): Boolean = looping

    @JvmStatic
    @JvmOverloads
    fun startLoop(clearQueue: Boolean = true, postAtFront: Boolean = false, delayMillis: Long = 0L) {
        // Only raises the flag: the three arguments are ignored and nothing is posted or checked,
        // where KOOM schedules its threshold checks every loopInterval.
        if (isInitialized()) looping = true
    }

    @JvmStatic
    fun stopLoop() {
        looping = false
    }
}
