/*
 * Starts the KOOM Java OOM monitor and the native leak monitor from a LeakInitConfig and sends
 * their results to one ILeakReport, which collects and uploads them. init copies every config
 * value into the shared LeakParams object first. Only after that does it create monitor configs,
 * through either the default initializer or the one the caller supplied, register them with
 * MonitorManager and start the loops. The three callback objects below are passed to the
 * initializers, so leak data reaches the reporter only through them. Any exception inside a
 * callback becomes a crash event, and LeakParams.isReady marks the end of init.
 */
package com.nordadex.apm.collect.leak

import android.content.Context
import android.os.Build
import android.util.Log
import com.kwai.koom.base.MonitorManager
import com.kwai.koom.base.isArm64
import com.kwai.koom.base.isMainProcess
import com.kwai.koom.javaoom.monitor.OOMHprofUploader
import com.kwai.koom.javaoom.monitor.OOMMonitor
import com.kwai.koom.javaoom.monitor.OOMReportUploader
import com.kwai.koom.nativeoom.leakmonitor.LeakListener
import com.kwai.koom.nativeoom.leakmonitor.LeakMonitor
import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.report.IApmCollector
import com.nordadex.apm.collect.leak.base.ILeakReport
import com.nordadex.apm.collect.leak.core.DefaultKOOMInitializer
import com.nordadex.apm.collect.leak.core.LeakParams
import com.nordadex.apm.collect.leak.core.PixLeakReportProcessor
import com.nordadex.apm.crash.bean.PixApmCrashBean
import com.nordadex.apm.crash.core.CrashParams
import com.nordadex.apm.crash.utils.CrashReportUtil
import org.json.JSONObject
import java.util.Arrays

/**
 * Setup uses the PixApmContext and config given to the constructor, not the Context later passed
 * to onInit.
 */
class LeakCollector(
    private val context: PixApmContext,
    private val initConfig: LeakInitConfig
) :
    IApmCollector {
    companion object {
        private const val TAG = "LeakCollector"
    }

    /**
     * One reporter instance serves both the Java and the native path, so its state can hold data
     * from either monitor.
     */
    private var reporter: ILeakReport = PixLeakReportProcessor()

    /**
     * The body inside try only writes a log line, and the finally block deletes the hprof file.
     * The dump is removed whether the log succeeds or throws, so nothing from it stays on disk.
     */
    private val mHprofUploader = OOMHprofUploader { hprof, type ->
        try {
            ApmLogger.log("PIX_Crash_Leak", "check upload hprof ${hprof.name} if necessary")
        } catch (t: Throwable) {
            collectLeakFailEvent(t)
        } finally {
            ApmLogger.log("PIX_Crash_Leak", "delete upload hprof ${hprof.name}")
            hprof.delete()
        }
    }

    /**
     * The hprof is deleted in finally, even when collection or upload throws. collectJavaLeak and
     * upload must therefore finish with the file before this lambda returns.
     */
    private val mReportUploader = OOMReportUploader { hprof, s ->
        try {
            ApmLogger.log("PIX_Crash_Leak", "receive Leak Callback:$s")
            getReporter().run {
                collectJavaLeak(hprof, s)
                upload()
            }
        } catch (t: Throwable) {
            collectLeakFailEvent(t)
        } finally {
            ApmLogger.log("PIX_Crash_Leak", "check upload report ${hprof.name} if necessary")
            hprof.delete()
        }
    }

    /**
     * Unlike the two Java callbacks this one has no finally block, because no file is handed over.
     * Failures are only turned into crash events.
     */
    private val mLeakListener =
        LeakListener {
            try {
                // An empty callback notifies and clears the pending OOM listener
                if (it.isEmpty()) {
                    CrashParams.instance.oomListener?.onError()
                    // The listener is cleared right after it is notified, so onError fires once
                    // for each listener that is set.
                    CrashParams.instance.oomListener = null
                    return@LeakListener
                }
                ApmLogger.log("PIX_Crash_Leak", "receive native Leak Callback $it")
                // This reads the field directly while the Java path calls getReporter(). Both
                // reach the same object.
                reporter.run {
                    collectNativeLeak(it)
                    upload()
                }
            } catch (t: Throwable) {
                collectLeakFailEvent(t)
            }
        }

    fun getReporter(): ILeakReport {
        return reporter
    }

    /**
     * Turns a failure in the leak pipeline into a crash record that holds the full stack trace
     * text and the current wall-clock time. It goes out through the crash reporting path rather
     * than the leak reporter, which may be the part that failed.
     */
    private fun collectLeakFailEvent(e: Throwable) {
        val crashBean = PixApmCrashBean().apply {
            this.crash_reason = Log.getStackTraceString(e)
            this.event_time = System.currentTimeMillis()
        }
        CrashReportUtil.reportEvent(crashBean)
    }

    /**
     * The ctx argument is ignored, and all setup reads the fields captured at construction.
     */
    override fun onInit(ctx: Context) {
        init(context, initConfig)
    }

    private fun init(context: PixApmContext, config: LeakInitConfig) {
        // Read once here and used only by the native gate in both branches.
        val sdkVersion = Build.VERSION.SDK_INT

        // This block fills LeakParams before any monitor is built, so the initializers and
        // printConfig see the new values. enableLocalSymbolic is not set here, so printConfig
        // shows whatever LeakParams already holds.
        LeakParams.apply {
            enableHprofDumpAnalysis = config.enableHprofDumpAnalysis
            nativeLoopInterval = config.nativeLoopInterval
            application = config.application

            enableJavaLeakMonitor = config.enableJavaLeakMonitor
            enableNativeLeakMonitor = config.enableNativeLeakMonitor

            nativeHeapAllocatedThreshold = config.nativeHeapAllocatedThreshold
            monitorThreshold = config.monitorThreshold
            selectedSoList = config.selectedSoList
            ignoredSoList = config.ignoredSoList


            javaLeakThreadThreshold = config.javaLeakThreadThreshold
            javaLeakFdThreshold = config.javaLeakFdThreshold
            javaLeakLoopInterval = config.javaLeakLoopInterval

            javaLeakHeapThreshold = config.javaLeakHeapThreshold
            javaLeakVssSizeThreshold = config.javaLeakVssSizeThreshold
            javaLeakAnalysisMaxTimesPerVersion = config.javaLeakAnalysisMaxTimesPerVersion
            javaLeakAnalysisPeriodPerVersion = config.javaLeakAnalysisPeriodPerVersion
            javaLeakMaxOverThresholdCount = config.javaLeakMaxOverThresholdCount
            leakSamplingRate = config.leakSamplingRate
        }
        // With a null application no init task runs and no monitor starts, yet isReady is still
        // set to true below.
        config.application?.let { application ->
            ApmLeakInitTask(context).execute(application)
            // The two branches match step for step. They differ only in which initializer builds
            // the monitor configs and in the log text.
            if (config.initializer == null) {
                val initialize = DefaultKOOMInitializer()
                // The isInitialized check means a second onInit will not build or register another
                // Java monitor config.
                if (config.enableJavaLeakMonitor && !OOMMonitor.isInitialized()) {
                    val initJavaLeak = initialize.initJavaLeak(
                        application,
                        mHprofUploader,
                        mReportUploader
                    )
                    // A null config is simply not registered, but startLoop is still called.
                    initJavaLeak?.let {
                        MonitorManager.addMonitorConfig(initJavaLeak)
                    }
                    OOMMonitor.startLoop()
                    ApmLogger.log("PIX_Crash_Leak", "init java Leak start.")
                }
                if (config.enableNativeLeakMonitor) {
                    // Native monitoring needs API 24 (N) or later and requires both isMainProcess() and
                    // isArm64() to be true. Otherwise only a log line is written.
                    if (sdkVersion >= Build.VERSION_CODES.N && isMainProcess() && isArm64()) {
                        // Both start and registration are skipped once LeakMonitor reports itself
                        // initialized, which keeps repeated init calls harmless here.
                        if (!LeakMonitor.isInitialized()) {
                            val initNativeLeak = initialize.initNativeLeak(
                                application,
                                mLeakListener
                            )
                            initNativeLeak?.let {
                                MonitorManager.addMonitorConfig(initNativeLeak)
                            }
                            LeakMonitor.start()
                            ApmLogger.log("PIX_Crash_Leak", "init native Leak start.")
                        }
                    } else {
                        ApmLogger.log("PIX_Crash_Leak", "Only Main Process and Arm64 can run LeakMonitor")
                    }
                }
            } else {
                // Same order as the default branch: build the config, register it if it is
                // non-null, then start the loop.
                if (config.enableJavaLeakMonitor && !OOMMonitor.isInitialized()) {
                    val initJavaLeak = config.initializer?.initJavaLeak(
                        application,
                        mHprofUploader,
                        mReportUploader
                    )
                    initJavaLeak?.let {
                        MonitorManager.addMonitorConfig(initJavaLeak)
                    }
                    OOMMonitor.startLoop()
                    ApmLogger.log("PIX_Crash_Leak", "custom java Leak start.")
                }
                if (config.enableNativeLeakMonitor) {
                    // Same gate as the default branch: API 24 or later, main process and arm64.
                    // Failing any part only logs.
                    if (sdkVersion >= Build.VERSION_CODES.N && isMainProcess() && isArm64()) {
                        if (!LeakMonitor.isInitialized()) {
                            val initNativeLeak = config.initializer?.initNativeLeak(
                                application,
                                mLeakListener
                            )
                            initNativeLeak?.let {
                                MonitorManager.addMonitorConfig(initNativeLeak)
                            }
                            LeakMonitor.start()
                            ApmLogger.log("PIX_Crash_Leak", "custom native Leak start.")
                        }
                    } else {
                        ApmLogger.log("PIX_Crash_Leak", "Only Main Process and Arm64 can run LeakMonitor")
                    }
                }
            }
        }
        // The flag is set after both branches whatever happened in them, so it means init has run,
        // not that a monitor is active.
        LeakParams.isReady = true
        printConfig()
    }

    /**
     * Runs only in debug builds. It reads values back from LeakParams rather than from the config,
     * so it shows what the monitors will actually use.
     */
    private fun printConfig() {
        if (PixApmContext.isDebug()) {
            val enableHprofDumpAnalysis = LeakParams.enableHprofDumpAnalysis
            val enableJavaLeakMonitor = LeakParams.enableJavaLeakMonitor
            val enableNativeLeakMonitor = LeakParams.enableNativeLeakMonitor
            val enableLocalSymbolic = LeakParams.enableLocalSymbolic
            // Arrays.toString prints "null" for a null array, so unset so lists do not throw here.
            val selectedSoList = Arrays.toString(LeakParams.selectedSoList)
            val ignoredSoList = Arrays.toString(LeakParams.ignoredSoList)
            val nativeHeapAllocatedThreshold = LeakParams.nativeHeapAllocatedThreshold
            val monitorThreshold = LeakParams.monitorThreshold
            val nativeLoopInterval = LeakParams.nativeLoopInterval
            val javaLeakThreadThreshold = LeakParams.javaLeakThreadThreshold
            val javaLeakFdThreshold = LeakParams.javaLeakFdThreshold
            val javaLeakHeapThreshold = LeakParams.javaLeakHeapThreshold
            val javaLeakVssSizeThreshold = LeakParams.javaLeakVssSizeThreshold
            val javaLeakMaxOverThresholdCount = LeakParams.javaLeakMaxOverThresholdCount
            val javaLeakAnalysisMaxTimesPerVersion = LeakParams.javaLeakAnalysisMaxTimesPerVersion
            val javaLeakAnalysisPeriodPerVersion = LeakParams.javaLeakAnalysisPeriodPerVersion
            val javaLeakLoopInterval = LeakParams.javaLeakLoopInterval
            val info =
                "enableHprofDumpAnalysis: ${enableHprofDumpAnalysis}," +
                        "enableJavaLeakMonitor: ${enableJavaLeakMonitor}," +
                        "enableNativeLeakMonitor: ${enableNativeLeakMonitor}," +
                        "enableLocalSymbolic: ${enableLocalSymbolic}," +
                        "selectedSoList: ${selectedSoList}," +
                        "ignoredSoList: ${ignoredSoList}," +
                        "nativeHeapAllocatedThreshold: ${nativeHeapAllocatedThreshold}," +
                        "monitorThreshold: ${monitorThreshold}," +
                        "nativeLoopInterval: ${nativeLoopInterval}," +
                        "javaLeakThreadThreshold: ${javaLeakThreadThreshold}," +
                        "javaLeakFdThreshold: ${javaLeakFdThreshold}," +
                        "javaLeakHeapThreshold: ${javaLeakHeapThreshold}," +
                        "javaLeakVssSizeThreshold: ${javaLeakVssSizeThreshold}," +
                        "javaLeakMaxOverThresholdCount: ${javaLeakMaxOverThresholdCount}," +
                        "javaLeakAnalysisMaxTimesPerVersion: ${javaLeakAnalysisMaxTimesPerVersion}," +
                        "javaLeakAnalysisPeriodPerVersion: ${javaLeakAnalysisPeriodPerVersion}," +
                        "javaLeakLoopInterval: ${javaLeakLoopInterval}"
            ApmLogger.log(TAG, info)
        }
    }

    /**
     * The leak monitors run on their own loops, so app visibility changes need no handling here.
     */
    override fun onAppVisible() {

    }

    override fun onAppInvisible() {

    }

    override fun onActivityPause() {

    }

    /**
     * Returns null because leak data leaves through the reporter's upload calls in the callbacks,
     * not through this polling report.
     */
    override fun report(): JSONObject? {
        return null
    }

    override fun getName(): String {
        return "Leak"
    }

    override fun reportFinish() {

    }

    /**
     * Reflects the shared LeakParams flag, so any other code that resets LeakParams.isReady
     * changes this result too.
     */
    override fun isReady(): Boolean {
        return LeakParams.isReady
    }
}
