package com.nordadex.apm.collect.leak.core

import android.content.Context
import com.kwai.koom.javaoom.monitor.OOMHprofUploader
import com.kwai.koom.javaoom.monitor.OOMMonitorConfig
import com.kwai.koom.javaoom.monitor.OOMReportUploader
import com.kwai.koom.nativeoom.leakmonitor.LeakListener
import com.kwai.koom.nativeoom.leakmonitor.LeakMonitorConfig
import com.nordadex.apm.collect.leak.base.IKOOMInitializer
import com.nordadex.apm.trace.BlockTrace

/**
 * Builds the KOOM Java and native monitor configs from LeakParams. BlockTrace exits run in
 * finally, so they fire on return or exception.
 */
class DefaultKOOMInitializer : IKOOMInitializer{
    override fun initJavaLeak(
        context: Context,
        hprofUploader: OOMHprofUploader,
        reportUploader: OOMReportUploader
    ): OOMMonitorConfig {
        try {
            BlockTrace.enterMethod(7039)
            val config = OOMMonitorConfig.Builder()
                .h(LeakParams.getMonitorThreshold())

            // The heap and thread thresholds are applied only when non-null, otherwise the builder
            // keeps its own value.
            LeakParams.getJavaLeakHeapThreshold()?.let {
                config.k(it.toFloat())
            }

            LeakParams.getJavaLeakThreadThreshold()?.let {
                config.p(it.toInt())
            }

            LeakParams.getJavaLeakVssSizeThreshold().let {
                config.q(it)
            }

            LeakParams.getLeakSamplingRate().let {
                config.n(it)
            }

            LeakParams.getJavaLeakAnalysisMaxTimesPerVersion().let {
                config.d(it)
            }

            LeakParams.getJavaLeakAnalysisPeriodPerVersion().let {
                config.e(it)
            }

            LeakParams.getNativeLoopInterval().let {
                config.m(it)
            }

            LeakParams.getEnableHprofDumpAnalysis().let {
                config.g(it)
            }

            config.l(hprofUploader)
                .o(reportUploader)

            val javaConfig = config.build()
            return javaConfig
        } finally {
            BlockTrace.exitMethod(7039)
        }
    }

    override fun initNativeLeak(context: Context, callback: LeakListener): LeakMonitorConfig {
        try {
            BlockTrace.enterMethod(7040)
            val nativeConfig = LeakMonitorConfig.a()
                .e(LeakParams.getJavaLeakLoopInterval())
                .f(LeakParams.getJavaLeakFdThreshold())
                .g(LeakParams.getNativeLeakMonitorThreshold())
                .h(LeakParams.getSelectedSoList())
                .c(LeakParams.getIgnoredSoList())
                .b(LeakParams.getEnableLocalSymbolic())
                .d(callback)
                .build()
            return nativeConfig
        } finally {
            BlockTrace.exitMethod(7040)
        }
    }
}
