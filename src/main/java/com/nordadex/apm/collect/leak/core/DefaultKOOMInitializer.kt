/*
 * Turns the tuning values held by LeakParams into built configurations for the Java leak monitor
 * and the native leak monitor, and attaches the uploaders or leak listener the caller supplies.
 * Every value is read from LeakParams at the moment each method is called. Both methods wrap their
 * work in BlockTrace enter and exit calls. The exit sits in finally, so it runs whether building
 * returns or throws.
 */
package com.nordadex.apm.collect.leak.core

import android.content.Context
import com.kwai.koom.javaoom.monitor.OOMHprofUploader
import com.kwai.koom.javaoom.monitor.OOMMonitorConfig
import com.kwai.koom.javaoom.monitor.OOMReportUploader
import com.kwai.koom.nativeoom.leakmonitor.LeakListener
import com.kwai.koom.nativeoom.leakmonitor.LeakMonitorConfig
import com.nordadex.apm.collect.leak.base.IKOOMInitializer
import com.nordadex.apm.trace.BlockTrace

class DefaultKOOMInitializer : IKOOMInitializer{
    override fun initJavaLeak(
        context: Context,
        hprofUploader: OOMHprofUploader,
        reportUploader: OOMReportUploader
    ): OOMMonitorConfig {
        try {
            BlockTrace.enterMethod(7039)
            val config = OOMMonitorConfig.Builder()
                .setFdThreshold(LeakParams.getJavaLeakFdThreshold())

            // The heap and thread thresholds are optional. A null from LeakParams skips the
            // setter, so the builder keeps its own value. Otherwise the heap value is converted to
            // Float and the thread value to Int before it is set.
            LeakParams.getJavaLeakHeapThreshold()?.let {
                config.setHeapThreshold(it.toFloat())
            }

            LeakParams.getJavaLeakThreadThreshold()?.let {
                config.setThreadThreshold(it.toInt())
            }

            LeakParams.getJavaLeakVssSizeThreshold().let {
                config.setVssSizeThreshold(it)
            }

            LeakParams.getJavaLeakMaxOverThresholdCount().let {
                config.setMaxOverThresholdCount(it)
            }

            LeakParams.getJavaLeakAnalysisMaxTimesPerVersion().let {
                config.setAnalysisMaxTimesPerVersion(it)
            }

            LeakParams.getJavaLeakAnalysisPeriodPerVersion().let {
                config.setAnalysisPeriodPerVersion(it)
            }

            LeakParams.getJavaLeakLoopInterval().let {
                config.setLoopInterval(it)
            }

            LeakParams.getEnableHprofDumpAnalysis().let {
                config.setEnableHprofDumpAnalysis(it)
            }

            // The uploaders are attached after all the thresholds, and build then turns the
            // builder into the config that is returned.
            config.setHprofUploader(hprofUploader)
                .setReportUploader(reportUploader)

            return config.build()
        } finally {
            BlockTrace.exitMethod(7039)
        }
    }

    override fun initNativeLeak(context: Context, callback: LeakListener): LeakMonitorConfig {
        try {
            BlockTrace.enterMethod(7040)
            // Unlike the Java config, every native value is passed unconditionally in a single
            // builder chain, including the selected and ignored so lists and the supplied
            // listener.
            val nativeConfig = LeakMonitorConfig.Builder()
                .setLoopInterval(LeakParams.getNativeLoopInterval())
                .setNativeHeapAllocatedThreshold(LeakParams.nativeHeapAllocatedThreshold)
                .setMonitorThreshold(LeakParams.getNativeLeakMonitorThreshold())
                .setSelectedSoList(LeakParams.getSelectedSoList())
                .setIgnoredSoList(LeakParams.getIgnoredSoList())
                .setEnableLocalSymbolic(LeakParams.getEnableLocalSymbolic())
                .setLeakListener(callback)
                .build()
            return nativeConfig
        } finally {
            BlockTrace.exitMethod(7040)
        }
    }
}
