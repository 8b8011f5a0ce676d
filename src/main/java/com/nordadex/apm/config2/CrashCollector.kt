/*
 * Wires crash monitoring into the APM collector framework. onInit runs init, which copies
 * InitConfig options into the shared CrashParams singleton, may start LooperMonitor, installs
 * xCrash with mCallback, sends an init event and starts CollectConfigs. When xCrash delivers a
 * crash, mCallback hands the tombstone paths to the reporter, which collects and then reports
 * them; a failure there is sent as a separate event. The lifecycle hooks are empty and report()
 * returns null, so crash data leaves through the callback rather than through report().
 */
package com.nordadex.apm.config2

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.monitor.CollectConfigs
import com.nordadex.apm.collect.base.report.ApmReporter
import com.nordadex.apm.collect.base.report.IApmCollector
import com.nordadex.apm.collect.base.utils.AppUtil
import com.nordadex.apm.collect.base.utils.BuildInfoUtils
import com.nordadex.apm.collect.trace.config.TraceConfig
import com.nordadex.apm.collect.trace.looper.LooperMonitor
import com.nordadex.apm.crash.base.ICrashReport
import com.nordadex.apm.crash.bean.PixApmCrashBean
import com.nordadex.apm.crash.core.CrashParams
import com.nordadex.apm.crash.core.DefaultXCrashInitializer
import com.nordadex.apm.crash.core.PixCacheLog
import com.nordadex.apm.crash.core.PixCrashReportProcessor
import com.nordadex.apm.crash.utils.CrashReportUtil
import com.nordadex.apm.crash.utils.TombstoneParserUtil
import org.json.JSONObject
import xcrash.ICrashCallback
import xcrash.TombstoneManager

class CrashCollector(
    private val context: PixApmContext,
    private val initConfig: InitConfig
) : IApmCollector {

    /**
     * One processor is shared by every callback invocation; collectCrash must run before report so
     * the report has data.
     */
    val reporter: ICrashReport = PixCrashReportProcessor()

    // Receives each crash log from xCrash and hands it to the reporter
    val mCallback: ICrashCallback = ICrashCallback { pathInterTombstone, pathJavaTombstone ->
        try {
            ApmLogger.i("PIX_Crash_Leak", "receive crash info: $pathInterTombstone")
            // Only the first path is checked; the second is passed through unchanged.
            if (pathInterTombstone != null) {
                reporter.collectCrash(pathInterTombstone, pathJavaTombstone)
                reporter.report()
            }
        } catch (e: Throwable) {
            // Catching Throwable keeps a failing reporter from propagating into xCrash's callback.
            collectCrashFailEvent(e)
        } finally {
            // This runs after success, failure or a null path alike, whenever
            // CrashParams.instance.enableThreadJoinWhenUpload is set.
            if (CrashParams.instance.enableThreadJoinWhenUpload) {
                TombstoneManager.deleteTombstone(pathInterTombstone)
            }
        }
    }

    /**
     * Builds a bare crash bean whose reason is the full stack trace of the collection failure and
     * whose time is wall-clock milliseconds.
     */
    private fun collectCrashFailEvent(e: Throwable) {
        val pixApmCrashBean = PixApmCrashBean()
        val stackTraceString = Log.getStackTraceString(e)
        pixApmCrashBean.crash_reason = stackTraceString
        pixApmCrashBean.event_time = System.currentTimeMillis()
        CrashReportUtil.reportEvent(pixApmCrashBean)
    }

    /**
     * Other processes skip this, so a multi-process app sends android_init from the main process
     * alone.
     */
    private fun reportInitEvent(context: Context) {
        if (AppUtil.isMainProcess(context)) {
            val jsonObject = JSONObject()
            jsonObject.put("event_name", "android_init")
            jsonObject.put("event_source", 1)
            jsonObject.put("event_time", System.currentTimeMillis())
            jsonObject.put("variant_id", TombstoneParserUtil.getVariantId())
            jsonObject.put("build_number", TombstoneParserUtil.getBuildNumber())
            jsonObject.put("build_path", BuildInfoUtils.getBuildPath(context))
            ApmReporter.insertReport(jsonObject)
        }
    }

    override fun onActivityPause() {
    }

    override fun onAppInvisible() {
    }

    override fun report(): JSONObject? {
        return null
    }

    /**
     * CrashParams is filled before xCrash is installed, so a crash right after installation
     * already sees these flags.
     */
    fun init(initConfig: InitConfig) {
        val params = CrashParams.instance
        params.isReady = initConfig.getEnableCrashMonitor()
        params.isAutoDeleteTombstone = initConfig.isAutoDeleteTombstone()
        params.setApplication(initConfig.getApplication())
        params.enableCollectSlowMethodTree = initConfig.getEnableCollectSlowMethodTree()
        params.enableCustomError = initConfig.getEnableCustomError()
        params.enableThreadJoinWhenUpload = initConfig.getEnableThreadJoinWhenUpload()
        params.setEnableCustomErrorUploadOfLogcat(initConfig.getEnableCustomErrorUploadOfLogcat())
        params.setAnrSamplingRate(initConfig.getAnrSamplingRate())
        params.setCrashSamplingRate(initConfig.getCrashSamplingRate())
        params.setCustomErrorSamplingRate(initConfig.getCustomErrorSamplingRate())
        // elapsedRealtime counts from boot and is not affected by wall-clock changes.
        params.monitorInitTime = SystemClock.elapsedRealtime()
        params.setOomListener(null)
        val application: Application? = initConfig.getApplication()
        // With a null application, LooperMonitor, xCrash, the init event and PixCacheLog are all
        // skipped, yet CollectConfigs below still starts.
        if (application != null) {
            if (initConfig.getLooperMonitorConfig().isEnable()) {
                LooperMonitor.init(application, initConfig.getLooperMonitorConfig())
            }
            if (initConfig.getEnableCrashMonitor()) {
                // A supplied initializer replaces the default one; both receive the same
                // mCallback.
                if (initConfig.getXCrashInitializer() == null) {
                    DefaultXCrashInitializer().init(application, mCallback)
                } else {
                    initConfig.getXCrashInitializer()!!.init(application, mCallback)
                }
            }
            reportInitEvent(application)
            PixCacheLog.init(initConfig.getApplication())
        }
        val instance = CollectConfigs
        instance.setTraceEnabled(TraceConfig.validMethodInfo)
        instance.isCollectEnabled = true
        instance.start()
        ApmLogger.i("PIX_Crash_Leak", "init pix crash Reporter")
        // OOM checking is switched on last, after the listener was cleared above.
        params.setEnableCheckOOM(true)
    }

    override fun getName(): String {
        return "Crash"
    }

    override fun reportFinish() {
    }

    /**
     * Reflects getEnableCrashMonitor() as stored by the most recent init call.
     */
    override fun isReady(): Boolean {
        return CrashParams.instance.isReady
    }

    override fun onAppVisible() {
    }

    /**
     * The passed context is ignored; init uses the InitConfig given to the constructor.
     */
    override fun onInit(context: Context) {
        init(initConfig)
    }
}
