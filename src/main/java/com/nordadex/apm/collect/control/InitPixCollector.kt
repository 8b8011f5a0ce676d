/*
 * Reads a dynamic control state once and uses it to decide which monitoring collectors to register
 * with the shared PixApmContext, and with what settings. startInit drives everything in a fixed
 * order: it builds the control state first, then sets the stack-dump interval, then runs one setup
 * step each for crash, slow-method/ANR, startup, OkHttp, disk-space and leak monitoring, and
 * finally notifies the context. Each step passes the builder's configured values into
 * control-state queries and registers a collector under its own collector type only when its
 * enable checks pass. The crash, slow-method, disk-space and leak steps catch any Throwable and
 * log it, so one failing step does not stop the later ones.
 */
package com.nordadex.apm.collect.control

import android.os.Build
import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.control.PixControlState
import com.nordadex.apm.collect.base.control.PixDynamicControl
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.utils.AppUtil
import com.nordadex.apm.collect.base.utils.DumpStackHelper
import com.nordadex.apm.diskspace.DiskSpaceCollector
import com.nordadex.apm.collect.launch.impl.StartupCollector
import com.nordadex.apm.collect.leak.LeakCollector
import com.nordadex.apm.collect.leak.LeakMonitorConfig
import com.nordadex.apm.collect.net.NetInitConfig
import com.nordadex.apm.collect.net.OkHttpCollector
import com.nordadex.apm.collect.pix.ApmPixAIO
import com.nordadex.apm.collect.pix.BaseCommandScript
import com.nordadex.apm.trace.BlockCollector
import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.collect.trace.config.TraceConfig
import com.nordadex.apm.collect.trace.looper.LooperConfig
import com.nordadex.apm.config2.CrashCollector
import com.nordadex.apm.config2.InitConfig
import com.nordadex.apm.report.ReportContext

/**
 * Holds the app-level context that receives registered collectors and the init parameters whose
 * key accessors supply the values passed into each control-state query.
 */
class InitPixCollector(private val context: PixApmContext, private val builder: ApmPixAIO.InitParameters) {

    companion object {
        private const val TAG = "InitPixCollector"
    }

    /**
     * Set only by initControlConfig; every other step reads it, so touching it before
     * initControlConfig runs throws UninitializedPropertyAccessException.
     */
    private lateinit var mControlState: PixControlState

    private fun initControlConfig() {
        // PixDynamicControl is used as an object rather than constructed, so init and
        // getControlState act on a single shared instance.
        val control = PixDynamicControl;
        // Credentials, channel and app version come from the context's common config. When
        // ReportContext.isPrivacy() is true, OS version, device model and brand are sent as empty
        // strings instead of the Build values.
        control.init(
            PixDynamicControl.InitConfig()
                .withAccessKey(context.getInitConfig().getCommonConfig().getAccessKey())
                .withAppSecret(context.getInitConfig().getCommonConfig().getAppSecret())
                .withAppKey(context.getInitConfig().getCommonConfig().getAppKey())
                .withChannel(context.getInitConfig().getCommonConfig().getChannel())
                .withOsVersion(if (ReportContext.isPrivacy()) "" else Build.VERSION.RELEASE)
                .withDeviceModel(if (ReportContext.isPrivacy()) "" else Build.MODEL)
                .withAppVersion(context.getInitConfig().getCommonConfig().getAppVersion())
                .withBrand(if (ReportContext.isPrivacy()) "" else Build.MANUFACTURER)
                .withDebug(builder.isDebug())
                .withContext(context.application())
        )
        // The state is read only after init has been given the full config, which is why startInit
        // must call this step before any other.
        mControlState = control.getControlState()
    }

    private fun initCrashReport() {
        try{
            // Logcat upload and thread join both pass builder.logcatUploadKey() as their argument;
            // only the custom-error check uses its own key.
            val enableLogcat = mControlState.isLogcatUploadEnabled(builder.logcatUploadKey())
            val enableCustomError = mControlState.isCustomErrorEnabled(builder.customErrorKey())
            val isThreadJoinEnabled = mControlState.isThreadJoinEnabled(builder.logcatUploadKey())
            // The CRASH collector is registered only when logcat upload or thread join is enabled.
            // If both are false, no crash collector is added here, even if
            // builder.crashMonitorKey() is true.
            if (enableLogcat || isThreadJoinEnabled) {
                val looperConfig = LooperConfig();
                // Each looper setting follows the same pattern: the new LooperConfig's current
                // value goes to the matching control-state getter, and the result is written back
                // into the config.
                looperConfig.setSystem_msg_threshold(mControlState.getSystemMsgThreshold(looperConfig.getSystem_msg_threshold()))
                looperConfig.setNormal_msg_in_idle_threshold(mControlState.getNormalMsgInIdleThreshold(looperConfig.getNormal_msg_in_idle_threshold()))
                looperConfig.setMax_msg(mControlState.getMaxMsg(looperConfig.getMax_msg()))
                looperConfig.setMsg_threshold(mControlState.getMsgThreshold(looperConfig.getMsg_threshold()))
                looperConfig.setStack_max_num(mControlState.getStackMaxNum(looperConfig.getStack_max_num()))
                looperConfig.setIdle_interval(mControlState.getIdleInterval(looperConfig.getIdle_interval()))
                looperConfig.setEnableLoopMonitor(mControlState.getEnableLoopMonitor(looperConfig.getEnableLoopMonitor()))
                // Crash, ANR and custom-error sampling rates come only from the control state. OOM
                // checking reuses the same trace-enabled test that initSlowMethod uses to gate
                // block tracing.
                val initConfig = InitConfig()
                    .setApplication(context.application())
                    .setEnableCrashMonitor(builder.crashMonitorKey())
                    .setEnableCustomError(enableCustomError)
                    .setXCrashInitializer(builder.xCrashInitializer())
                    .setEnableCollectSlowMethodTree(builder.slowMethodTreeKey())
                    .setEnableCustomErrorUploadOfLogcat(enableLogcat)
                    .setEnableThreadJoinWhenUpload(isThreadJoinEnabled)
                    .setCrashSamplingRate(mControlState.getCrashSamplingRate())
                    .setANRSamplingRate(mControlState.getAnrSamplingRate())
                    .setCustomErrorSamplingRate(mControlState.getCustomErrorSamplingRate())
                    .setIsAutoDeleteTombstone(builder.autoDeleteTombstoneKey())
                    .setLooperMonitorConfig(looperConfig)
                    .setEnableCheckOOM(mControlState.isTraceEnabled(builder.traceKey()))
                context.registerCollector(PixApmContext.ApmCollectorTypeEnum.CRASH, CrashCollector(context, initConfig))
            }
        }catch (t: Throwable){
            // On any failure nothing is registered for CRASH, and only the throwable's toString is
            // logged, as a warning.
            ApmLogger.w(tag = TAG, message = t.toString())
        }
    }

    private fun initSlowMethod() {
        try {
            //判断是否需要采集并且上传ANR信息
            val enable = mControlState.isTraceEnabled(builder.traceKey());
            // The control-state trace flag alone picks the branch: trace config plus a BLOCK
            // collector when true, or stopping ANR tracing when false.
            if (enable) {
                //ANR采集方法耗时, 进而进行ANR校准
                val traceANRTime = mControlState.getTraceAnrTime(builder.anrTimeKey());
                //设置指定哪些线程名的采集需上报
                val threadName = mControlState.getThreadNamesList(builder.threadNamesKey());
                //获取最小采集数值
                val recordMinTime = mControlState.getTraceRecordMethodMinTime(builder.recordMinTimeKey());
                //获取上报最大采样值
                val anrTimeMax = mControlState.getTraceAnrTimeMax(TraceConfig.traceAnrTimeMax);
                //是否上报所有正常的线程信息
                val uploadAllThreadInfo = mControlState.isUploadAllThreadInfo(builder.uploadAllKey() ?: true);
                //是否只上传有效信息
                val isValidMethodInfo = mControlState.isValidMethodInfo(builder.validMethodKey());
                //是否开启线程采样
                val isSwitchThreadSampling =
                    mControlState.isSwitchThreadSampling(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) builder.switchThreadKey() else true
                    );
                // Report count, sample rate and buffer size come straight from the builder. The
                // ANR times, thread names, minimum record time and the three flags have been
                // passed through the control state first.
                TraceConfig.setTraceConfig(
                    builder.reportMaxNumKey(),
                    builder.reportSampleRateKey(),
                    traceANRTime,
                    anrTimeMax,
                    enable,
                    builder.traceBufferSizeKey(),
                    recordMinTime,
                    threadName,
                    uploadAllThreadInfo,
                    isSwitchThreadSampling,
                    isValidMethodInfo
                );
                //1. 初始化卡顿堆栈采集
                context.registerCollector(PixApmContext.ApmCollectorTypeEnum.BLOCK, BlockCollector())
            } else {
                // With tracing disabled, no BLOCK collector is registered, and
                // BlockTrace.stopAnrTrace is called instead.
                BlockTrace.stopAnrTrace();
            }
        }catch (t: Throwable){
            // Unlike the other guarded steps, this one logs at error level and keeps the full
            // throwable.
            ApmLogger.e(tag = TAG, message = "can't add anr", tr = t)
        }

    }

    /**
     * This step has no try/catch, so an exception here leaves startInit and skips the later setup
     * steps and notifyInitFinished.
     */
    private fun initAppStartup() {
        //4. 初始化启动时间采集
        if (mControlState.isStartupEnabled(builder.startupEnabledKey())) {
            // The startup implementation comes from BaseCommandScript; the sampling rate comes
            // only from the control state.
            context.registerCollector(
                PixApmContext.ApmCollectorTypeEnum.STARTUP,
                StartupCollector(
                    BaseCommandScript.getStartupImpl(),
                    context,
                    mControlState.getStartupSamplingRate()
                )
            )
        }

    }

    /**
     * Also unguarded: a throw here propagates out of startInit, just as in initAppStartup.
     */
    private fun initAppOkHttp() {
        //5. 初始化okhttp
        val enableBlackUrlList = mControlState.getOkhttpBlackList(builder.okhttpBlackListKey());
        val enableWhiteUrlList = mControlState.getOkhttpWhiteList(builder.okhttpWhiteListKey())
        if (mControlState.isOkhttpEnabled(builder.okhttpEnabledKey())) {
            context.registerCollector(
                PixApmContext.ApmCollectorTypeEnum.OKHTTP,
                OkHttpCollector(
                    NetInitConfig().setOkhttpURLWhiteList(enableWhiteUrlList)
                        .setOkhttpURLBlackList(enableBlackUrlList)
                        .setOkhttpSamplingRate(mControlState.getOkhttpSamplingRate())
                        .setApplication(context.application())
                )
            )
        }
    }

    /**
     * Cache size, file size and path depth are each passed to the control state with the builder's
     * key; the sampling rate has no builder input.
     */
    private fun initDiskSpace(){
        try{
            if (mControlState.isDiskSpaceEnabled(builder.diskSpaceKey())) {
                context.registerCollector(
                    PixApmContext.ApmCollectorTypeEnum.DISK_SPACE,
                    DiskSpaceCollector(
                        context,
                        mControlState.getCacheSize(builder.cacheSizeKey()),
                        mControlState.getFileSize(builder.fileSizeKey()),
                        mControlState.getPathDepth(builder.pathDepthKey()),
                        mControlState.getDiskSpaceSamplingRate()
                    )
                )
            }
        }catch (t: Throwable){
            ApmLogger.w(tag = TAG, message = t.toString())
        }

    }

    /**
     * Sixteen control-state values are read up front. Eleven of them may be null and are replaced
     * with the same builder key that was passed into the query. The hprof flag and the monitor
     * threshold are used as returned.
     */
    private fun initLeakReport(){
        try{
            val javaEnabled = mControlState.isLeakEnabled(builder.leakKey())
            // native monitoring is only enabled on high-level devices
            val nativeEnabled = mControlState.isNativeMonitorEnabled(builder.nativeMonitorKey()) &&
                    AppUtil.getDeviceLevel(context.application()).value >= AppUtil.LEVEL.HIGH.value
            val selectedSo = mControlState.getSelectedSoList(builder.selectedSoListKey())
            val ignoredList =  mControlState.getIgnoredSoList(builder.ignoredSoListKey())
            val javaLeakAnalysisTimes = mControlState.getJavaLeakAnalysisTimes(builder.javaAnalysisTimesKey())
            val fdThreshold = mControlState.getFdThreshold(builder.fdThresholdKey())
            val javaLeakLoopInterval = mControlState.getJavaLeakLoopInterval(builder.javaLoopIntervalKey())
            val hprofDumpAnalysisEnabled = mControlState.isHprofDumpAnalysisEnabled(builder.hprofKey())
            val analysisMaxTimesPerVersion = mControlState.getAnalysisMaxTimesPerVersion(builder.analysisMaxTimesKey())
            val maxAnalysisAge = mControlState.getMaxAnalysisAge(builder.maxAnalysisAgeKey())
            val maxOverThresholdCount = mControlState.getMaxOverThresholdCount(builder.maxOverThresholdKey())
            val nativeLoopInterval = mControlState.getNativeLoopInterval(builder.nativeLoopIntervalKey())
            val vssSizeThreshold = mControlState.getVssSizeThreshold(builder.vssThresholdKey())
            val heapThreshold = mControlState.getHeapThreshold(builder.heapThresholdKey())
            val analysisPeriodPerVersion = mControlState.getAnalysisPeriodPerVersion(builder.analysisPeriodKey())
            val threadThreshold = mControlState.getThreadThreshold(builder.threadThresholdKey())
            // One LEAK collector covers both the Java and native monitors; registration is skipped
            // only when both are disabled.
            if (javaEnabled || nativeEnabled) {
                context.registerCollector(
                    PixApmContext.ApmCollectorTypeEnum.LEAK,
                    LeakCollector(
                        context, LeakMonitorConfig()
                            .withApplication(context.application())
                            .withJavaMonitorEnabled(javaEnabled)
                            .withNativeMonitorEnabled(nativeEnabled)
                            .withJavaLeakLoopInterval(javaLeakLoopInterval ?: builder.javaLoopIntervalKey())
                            .withSelectedSoList(selectedSo ?: builder.selectedSoListKey())
                            .withIgnoredSoList(ignoredList ?: builder.ignoredSoListKey())
                            .withJavaLeakAnalysisTimes(javaLeakAnalysisTimes ?: builder.javaAnalysisTimesKey())
                            .withFdThreshold(fdThreshold ?: builder.fdThresholdKey())
                            .withInitializer(builder.initializerKey())
                            .withAnalysisMaxTimesPerVersion(analysisMaxTimesPerVersion ?: builder.analysisMaxTimesKey())
                            .withMaxAnalysisAge(maxAnalysisAge ?: builder.maxAnalysisAgeKey())
                            .withMaxOverThresholdCount(maxOverThresholdCount ?: builder.maxOverThresholdKey())
                            .withNativeLoopInterval(nativeLoopInterval ?: builder.nativeLoopIntervalKey())
                            .withVssSizeThreshold(vssSizeThreshold ?: builder.vssThresholdKey())
                            .withHeapThreshold(heapThreshold ?: builder.heapThresholdKey())
                            .withAnalysisPeriodPerVersion(analysisPeriodPerVersion ?: builder.analysisPeriodKey())
                            .withThreadThreshold(threadThreshold ?: builder.threadThresholdKey())
                            .withHprofDumpAnalysisEnabled(hprofDumpAnalysisEnabled)
                            .withMonitorThreshold(mControlState.getInitializer())

                    )
                )
            }
        }catch (t: Throwable){
            // On failure, no LEAK collector is registered, and the throwable's toString is logged
            // as a warning.
            ApmLogger.w(tag = TAG, message = t.toString())
        }

    }

    /**
     * Entry point. It must be called once per instance, because each step registers a collector
     * again on every call.
     */
    fun startInit(){
        initControlConfig()
        // 1000 is passed as the argument to the dump-interval query. This line needs
        // mControlState, so it must follow initControlConfig.
        DumpStackHelper.setDumpStackInterval(mControlState.getDumpInterval(1000))
        initCrashReport()
        initSlowMethod()
        initAppStartup()
        initAppOkHttp()
        initDiskSpace()
        initLeakReport()
        // This is reached only if initAppStartup and initAppOkHttp do not throw, since the other
        // steps catch their own exceptions.
        context.notifyInitFinished()

    }

}
