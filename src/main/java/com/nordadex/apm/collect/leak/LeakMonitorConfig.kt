/*
 * Each with- method stores one value and returns this same config, so calls chain, as in
 * LeakMonitorConfig().withApplication(app).withFdThreshold(1000). Most forward to a setter
 * inherited from LeakInitConfig. javaLeakAnalysisTimes and maxAnalysisAge are kept only in this
 * class, and their private setters leave the with- methods as the only way to change them.
 */
package com.nordadex.apm.collect.leak

import android.app.Application
import com.nordadex.apm.collect.leak.base.IKOOMInitializer

/**
 * The leak collector's config as InitPixCollector builds it (with- calls), onto LeakInitConfig.
 */
class LeakMonitorConfig : LeakInitConfig() {

    /** How many Java leak analyses to run; kept for the record, KOOM counts per version. */
    var javaLeakAnalysisTimes: Int = 5
        private set

    /** Days an analysis result is kept. */
    var maxAnalysisAge: Int = 15
        private set

    fun withApplication(application: Application) = apply { setApplication(application) }
    fun withJavaMonitorEnabled(enable: Boolean) = apply { setEnableJavaLeakMonitor(enable) }
    fun withNativeMonitorEnabled(enable: Boolean) = apply { setEnableNativeLeakMonitor(enable) }
    fun withHprofDumpAnalysisEnabled(enable: Boolean) = apply { setEnableHprofDumpAnalysis(enable) }
    fun withJavaLeakLoopInterval(interval: Long) = apply { setJavaLeakLoopInterval(interval) }
    fun withSelectedSoList(list: Array<String>) = apply { setSelectedSoList(list) }
    fun withIgnoredSoList(list: Array<String>) = apply { setIgnoredSoList(list) }
    /**
     * Stays in this class: no LeakInitConfig setter receives it.
     */
    fun withJavaLeakAnalysisTimes(times: Int) = apply { javaLeakAnalysisTimes = times }
    fun withFdThreshold(threshold: Int) = apply { setJavaLeakFdThreshold(threshold) }
    fun withInitializer(initializer: IKOOMInitializer?) = apply { setKOOMInitializer(initializer) }
    fun withAnalysisMaxTimesPerVersion(times: Int) = apply { setJavaLeakAnalysisMaxTimesPerVersion(times) }
    /**
     * Also local to this class, like javaLeakAnalysisTimes; the default is 15.
     */
    fun withMaxAnalysisAge(days: Int) = apply { maxAnalysisAge = days }
    fun withMaxOverThresholdCount(count: Int) = apply { setJavaLeakMaxOverThresholdCount(count) }
    fun withNativeLoopInterval(interval: Long) = apply { setNativeLoopInterval(interval) }
    fun withVssSizeThreshold(threshold: Int) = apply { setJavaLeakVssSizeThreshold(threshold) }
    /**
     * A null heap threshold is handed on as is, unlike withMonitorThreshold, which skips the
     * setter for null.
     */
    fun withHeapThreshold(threshold: Float?) = apply { setJavaLeakHeapThreshold(threshold) }
    fun withAnalysisPeriodPerVersion(period: Int) = apply { setJavaLeakAnalysisPeriodPerVersion(period) }
    /**
     * A null thread threshold is passed through too.
     */
    fun withThreadThreshold(threshold: Int?) = apply { setJavaLeakThreadThreshold(threshold) }
    /** The native monitor's threshold; null keeps the default. */
    fun withMonitorThreshold(threshold: Int?) = apply { threshold?.let { setMonitorThreshold(it) } }
}
