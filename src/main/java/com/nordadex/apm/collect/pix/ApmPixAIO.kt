package com.nordadex.apm.collect.pix

import android.app.Application
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.leak.base.IKOOMInitializer
import com.nordadex.apm.collect.supervisor.PixAIOSupervisor
import com.nordadex.apm.crash.base.IXCrashInitializer
import com.nordadex.apm.report.GDPRManager
import com.nordadex.apm.report.log.ILog

/**
 * The app-facing entry of the APM: the app builds InitParameters and hands them to setup, which
 * starts the supervisor (remote config, then the collectors). The public APIs (ApmCrash, ApmDisk,
 * ApmEvent, ApmLeak) reach the running supervisor through getSupervisor.
 */
object ApmPixAIO {

    private const val TAG = "ApmPixAIO"

    @Volatile
    private var supervisor: PixAIOSupervisor? = null

    /** The running supervisor; null before setup. */
    @JvmStatic
    fun getSupervisor(): PixAIOSupervisor? = supervisor

    /**
     * What the app tells the APM, and the defaults the remote config starts from: crash, custom
     * error, method tracing and launch timing are on; okhttp, disk space and leak monitoring wait
     * for the remote config to switch them on.
     */
    class InitParameters(val application: Application) {

        private var gdprChecker: GDPRManager.GdprChecker? = null
        private var channel: String? = null
        private var gid: String? = null
        private var region: String? = null
        private var advertisingId: String? = null
        private var debug = false
        private var logSink: ILog? = null

        fun setGdprChecker(checker: GDPRManager.GdprChecker?) = apply { gdprChecker = checker }
        fun getGdprChecker(): GDPRManager.GdprChecker? = gdprChecker

        fun setChannel(channel: String?) = apply { this.channel = channel }
        fun getChannel(): String? = channel

        fun setGid(gid: String?) = apply { this.gid = gid }
        fun getGid(): String? = gid

        fun setRegion(region: String?) = apply { this.region = region }
        fun getRegion(): String? = region

        fun setAdvertisingId(advertisingId: String?) = apply { this.advertisingId = advertisingId }
        fun getAdvertisingId(): String? = advertisingId

        /** A test environment runs the APM in debug: logs on, debug remote config. */
        fun setTestEnvironment(isTest: Boolean) = apply { debug = isTest }
        fun isDebug(): Boolean = debug

        fun setLogSink(sink: ILog?) = apply { logSink = sink }
        fun getLogSink(): ILog? = logSink

        // The app's own values, which the remote config may override.

        // crash, ANR, custom errors
        fun crashMonitorKey(): Boolean = true
        fun customErrorKey(): Boolean = true
        fun logcatUploadKey(): Boolean = true
        fun autoDeleteTombstoneKey(): Boolean = true
        fun slowMethodTreeKey(): Boolean = true
        fun xCrashInitializer(): IXCrashInitializer? = null

        // method tracing and lag
        fun traceKey(): Boolean = true
        fun anrTimeKey(): Int? = null
        fun threadNamesKey(): List<String>? = null
        fun recordMinTimeKey(): Int? = null
        fun uploadAllKey(): Boolean? = null
        fun validMethodKey(): Boolean = false
        fun switchThreadKey(): Boolean = true
        fun traceBufferSizeKey(): Int? = null
        fun reportMaxNumKey(): Int? = null
        fun reportSampleRateKey(): Int? = null

        // launch timing
        fun startupEnabledKey(): Boolean = true

        // okhttp
        fun okhttpEnabledKey(): Boolean = false
        fun okhttpWhiteListKey(): ArrayList<String>? = null
        fun okhttpBlackListKey(): ArrayList<String>? = null

        // disk space
        fun diskSpaceKey(): Boolean = false
        fun cacheSizeKey(): Long? = null
        fun fileSizeKey(): Long? = null
        fun pathDepthKey(): Int? = null

        // leaks
        fun leakKey(): Boolean = false
        fun nativeMonitorKey(): Boolean = false
        fun hprofKey(): Boolean = true
        fun selectedSoListKey(): Array<String> = arrayOf()
        fun ignoredSoListKey(): Array<String> = arrayOf()
        fun javaAnalysisTimesKey(): Int = 5
        fun fdThresholdKey(): Int = 1000
        fun javaLoopIntervalKey(): Long = 15000L
        fun analysisMaxTimesKey(): Int = 5
        fun maxAnalysisAgeKey(): Int = 15
        fun maxOverThresholdKey(): Int = 3
        fun nativeLoopIntervalKey(): Long = 300000L
        fun vssThresholdKey(): Int = 3650000
        fun heapThresholdKey(): Float? = null
        fun analysisPeriodKey(): Int = 1296000000
        fun threadThresholdKey(): Int? = null
        fun initializerKey(): IKOOMInitializer? = null

        companion object {
            /** Starts the APM once; later calls keep the running supervisor. */
            @JvmStatic
            fun setup(params: InitParameters) {
                synchronized(ApmPixAIO) {
                    if (supervisor != null) {
                        ApmLogger.warn(TAG, "setup already done")
                        return
                    }
                    GDPRManager.setGdprChecker(params.getGdprChecker())
                    ApmLogger.setEnabled(params.isDebug())
                    val s = PixAIOSupervisor(params.application, params)
                    supervisor = s
                    s.startConfig()
                }
            }

            /** The app's privacy state: while on, reports go without device fields. */
            @JvmStatic
            fun syncPrivacyState(privacy: Boolean) {
                PrivacyManager.syncPrivacyState(privacy)
            }
        }
    }
}
