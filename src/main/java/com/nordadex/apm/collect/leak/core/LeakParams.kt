/*
 * A process-wide mutable store that holds its defaults until init copies the config in. Java
 * callers can read each field directly through @JvmField, or through the getters below, which
 * return the same fields.
 */
package com.nordadex.apm.collect.leak.core

import android.app.Application

/**
 * The leak monitor's settings for this process, copied from the config at init; the KOOM
 * initializer and the reporters read them.
 */
object LeakParams {
    @JvmField var application: Application? = null
    /**
     * Stays false until something sets it; nothing in this object changes it.
     */
    @JvmField var isReady: Boolean = false
    @JvmField var enableHprofDumpAnalysis: Boolean = true
    @JvmField var enableJavaLeakMonitor: Boolean = true
    @JvmField var enableNativeLeakMonitor: Boolean = true
    @JvmField var enableLocalSymbolic: Boolean = false
    @JvmField var nativeLoopInterval: Long = 300000L
    @JvmField var nativeHeapAllocatedThreshold: Int = 0
    @JvmField var monitorThreshold: Int = 16
    @JvmField var selectedSoList: Array<String> = arrayOf()
    @JvmField var ignoredSoList: Array<String> = arrayOf()
    /**
     * Null means no thread threshold was given; getJavaLeakThreadThreshold returns that null as
     * is.
     */
    @JvmField var javaLeakThreadThreshold: Int? = null
    @JvmField var javaLeakFdThreshold: Int = 1000
    @JvmField var javaLeakLoopInterval: Long = 15000L
    /**
     * Null likewise means no heap threshold was given.
     */
    @JvmField var javaLeakHeapThreshold: Float? = null
    @JvmField var javaLeakVssSizeThreshold: Int = 3650000
    @JvmField var javaLeakAnalysisMaxTimesPerVersion: Int = 5
    /**
     * 1296000000 is under Int.MAX_VALUE 2147483647, but a value near twice as large would not fit
     * this Int.
     */
    @JvmField var javaLeakAnalysisPeriodPerVersion: Int = 1296000000
    @JvmField var javaLeakMaxOverThresholdCount: Int = 3
    /**
     * Read through LeakCollectManager.controlConfig.
     */
    @JvmField var leakSamplingRate: Int = 10

    fun getEnableHprofDumpAnalysis(): Boolean = enableHprofDumpAnalysis
    fun getEnableLocalSymbolic(): Boolean = enableLocalSymbolic
    fun getNativeLoopInterval(): Long = nativeLoopInterval
    /**
     * Reads monitorThreshold; the getter's name differs from the field's.
     */
    fun getNativeLeakMonitorThreshold(): Int = monitorThreshold
    fun getSelectedSoList(): Array<String> = selectedSoList
    fun getIgnoredSoList(): Array<String> = ignoredSoList
    fun getJavaLeakThreadThreshold(): Int? = javaLeakThreadThreshold
    fun getJavaLeakFdThreshold(): Int = javaLeakFdThreshold
    fun getJavaLeakLoopInterval(): Long = javaLeakLoopInterval
    fun getJavaLeakHeapThreshold(): Float? = javaLeakHeapThreshold
    fun getJavaLeakVssSizeThreshold(): Int = javaLeakVssSizeThreshold
    fun getJavaLeakAnalysisMaxTimesPerVersion(): Int = javaLeakAnalysisMaxTimesPerVersion
    fun getJavaLeakAnalysisPeriodPerVersion(): Int = javaLeakAnalysisPeriodPerVersion
    fun getJavaLeakMaxOverThresholdCount(): Int = javaLeakMaxOverThresholdCount
}
