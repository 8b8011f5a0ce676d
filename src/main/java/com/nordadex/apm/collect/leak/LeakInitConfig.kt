/*
 * Holds the leak-collection settings: the host Application, a KOOM initializer, on/off switches
 * for hprof dump analysis and for Java and native leak monitoring, and numeric thresholds,
 * intervals and library-name lists. Each value is set through a chainable setter that assigns one
 * field and returns this config, so a whole setup can be written as one expression. Fields with
 * private setters can change only through those methods, while the rest are also publicly
 * writable. No setter checks its argument.
 */
package com.nordadex.apm.collect.leak

import android.app.Application
import com.nordadex.apm.collect.leak.base.IKOOMInitializer

open class LeakInitConfig {
    /**
     * Stays null until setApplication is called; that setter takes a non-null Application, so once
     * set it cannot be cleared back to null.
     */
    var application: Application? = null
        private set
    /**
     * Also read through the initializer property, which returns this same field rather than a
     * copy.
     */
    var koomInitializer: IKOOMInitializer? = null
        private set

    /** The name the collector reads the initializer by. */
    val initializer: IKOOMInitializer?
        get() = koomInitializer
    /**
     * All three switches default to true, so every monitor and the dump analysis are on unless a
     * setter turns them off.
     */
    var enableHprofDumpAnalysis: Boolean = true
        private set
    var enableJavaLeakMonitor: Boolean = true
        private set
    var enableNativeLeakMonitor: Boolean = true
        private set
    var nativeLoopInterval: Long = 300000L
    /**
     * The list setters store the caller's array itself, so later changes to that array are seen
     * through this config.
     */
    var selectedSoList: Array<String> = arrayOf()
    var ignoredSoList: Array<String> = arrayOf()
    var nativeHeapAllocatedThreshold: Int = 0
    var monitorThreshold: Int = 16
    /**
     * The thread and heap thresholds default to null, unlike the other thresholds. Their setters
     * accept null, so a value set earlier can be cleared again.
     */
    var javaLeakThreadThreshold: Int? = null
    var javaLeakFdThreshold: Int = 1000
    var javaLeakHeapThreshold: Float? = null
    var javaLeakVssSizeThreshold: Int = 3650000
    var javaLeakMaxOverThresholdCount: Int = 3
    var javaLeakAnalysisMaxTimesPerVersion: Int = 5
    var javaLeakAnalysisPeriodPerVersion: Int = 1296000000
    var javaLeakLoopInterval: Long = 15000L
    var leakSamplingRate: Int = 10

    // Chainable setters; each returns this config.
    fun setApplication(application: Application): LeakInitConfig {
        this.application = application
        return this
    }

    fun setEnableHprofDumpAnalysis(enable: Boolean): LeakInitConfig {
        this.enableHprofDumpAnalysis = enable
        return this
    }

    fun setEnableJavaLeakMonitor(enable: Boolean): LeakInitConfig {
        this.enableJavaLeakMonitor = enable
        return this
    }

    fun setEnableNativeLeakMonitor(enable: Boolean): LeakInitConfig {
        this.enableNativeLeakMonitor = enable
        return this
    }

    fun setIgnoredSoList(soList: Array<String>): LeakInitConfig {
        this.ignoredSoList = soList
        return this
    }

    fun setJavaLeakAnalysisMaxTimesPerVersion(threshold: Int): LeakInitConfig {
        this.javaLeakAnalysisMaxTimesPerVersion = threshold
        return this
    }

    fun setJavaLeakAnalysisPeriodPerVersion(threshold: Int): LeakInitConfig {
        this.javaLeakAnalysisPeriodPerVersion = threshold
        return this
    }

    fun setJavaLeakFdThreshold(threshold: Int): LeakInitConfig {
        this.javaLeakFdThreshold = threshold
        return this
    }

    fun setJavaLeakHeapThreshold(threshold: Float?): LeakInitConfig {
        this.javaLeakHeapThreshold = threshold
        return this
    }

    fun setJavaLeakLoopInterval(threshold: Long): LeakInitConfig {
        this.javaLeakLoopInterval = threshold
        return this
    }

    fun setJavaLeakMaxOverThresholdCount(threshold: Int): LeakInitConfig {
        this.javaLeakMaxOverThresholdCount = threshold
        return this
    }

    fun setJavaLeakThreadThreshold(threshold: Int?): LeakInitConfig {
        this.javaLeakThreadThreshold = threshold
        return this
    }

    fun setJavaLeakVssSizeThreshold(threshold: Int): LeakInitConfig {
        this.javaLeakVssSizeThreshold = threshold
        return this
    }

    /**
     * Accepts null, which clears an initializer that was set earlier.
     */
    fun setKOOMInitializer(xCrashInitializer: IKOOMInitializer?): LeakInitConfig {
        this.koomInitializer = xCrashInitializer
        return this
    }

    fun setLeakSamplingRate(leakSamplingRate: Int): LeakInitConfig {
        this.leakSamplingRate = leakSamplingRate
        return this
    }

    fun setMonitorThreshold(threshold: Int): LeakInitConfig {
        this.monitorThreshold = threshold
        return this
    }

    fun setNativeHeapAllocatedThreshold(threshold: Int): LeakInitConfig {
        this.nativeHeapAllocatedThreshold = threshold
        return this
    }

    fun setNativeLoopInterval(interval: Long): LeakInitConfig {
        this.nativeLoopInterval = interval
        return this
    }

    fun setSelectedSoList(soList: Array<String>): LeakInitConfig {
        this.selectedSoList = soList
        return this
    }
}
