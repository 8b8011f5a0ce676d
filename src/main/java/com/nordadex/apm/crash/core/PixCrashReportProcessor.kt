/*
 * Turns crash logs and caught exceptions into crash beans, then filters, samples and uploads them.
 * collectCrash parses a tombstone into crashBean and crashType, and report() then reads that
 * shared state, so collectCrash must run first. report() checks the close flags and the ANR
 * throttle, picks a sampling rate by type and uploads the bean. For Java heap OOM or native leak
 * cases it then blocks on a latch, for at most MAX_LEAK_WAIT seconds, until onJavaOOM, onNativeOOM
 * or onError counts it down; the first two re-upload the bean with leak info attached. Caught
 * exceptions enter through postCatchedException, which builds and reports them on another thread.
 */
package com.nordadex.apm.crash.core

import com.kwai.koom.base.async
import com.kwai.koom.javaoom.monitor.OOMMonitor
import com.kwai.koom.nativeoom.leakmonitor.LeakMonitor
import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.control.PixControlBean
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.utils.AppThreadUtil
import com.nordadex.apm.collect.base.utils.FileUtils
import com.nordadex.apm.crash.base.ICrashReport
import com.nordadex.apm.crash.bean.CrashSummaryUtil
import com.nordadex.apm.crash.bean.CrashTypeEnum
import com.nordadex.apm.crash.bean.PixAnrBean
import com.nordadex.apm.crash.bean.PixCrashBean
import com.nordadex.apm.crash.bean.PixLeakBean
import com.nordadex.apm.crash.process.PixAnrHandle
import com.nordadex.apm.crash.process.PixCrashHandleFactory
import com.nordadex.apm.crash.utils.ExceptionLogFormatUtil
import com.nordadex.apm.crash.utils.CrashReportUtil
import com.nordadex.apm.crash.utils.TombstoneParserUtil
import org.json.JSONObject
import xcrash.TombstoneParser
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class PixCrashReportProcessor : ICrashReport, CrashParams.OOMCrashListener {

    /**
     * Holds the bean from the last successful createCrashBean; it is left unchanged when no
     * adapter supports a type, while crashType has already moved on.
     */
    private var crashBean: Any? = null
    /**
     * Epoch milliseconds of the last ANR that passed the throttle; starting at 0 lets the first
     * ANR through.
     */
    private var lastAnrUploadTime = 0L

    /**
     * Non-null only while report() waits for an OOM or leak callback, or until the next report()
     * releases it.
     */
    private var countDownLatch: CountDownLatch? = null

    /**
     * Passed to every handler's processData; putCustomParams caps it at 100 entries.
     */
    private val customParams = ConcurrentHashMap<String, String>()
    /**
     * Keyed by CrashTypeEnum.type; a type with no entry counts as open.
     */
    private val closeFlags = HashMap<String, Boolean>(5)
    private var crashType = ""
    private val errorHandler = PixErrorHandler()

    companion object {
        // 30 seconds expressed in milliseconds, compared against System.currentTimeMillis
        // differences.
        private const val MIN_REPORT_INTERNAL = 30 * 1000L
        // In seconds, used as the await timeout for the OOM and leak callbacks.
        private const val MAX_LEAK_WAIT = 36L;
    }

    /**
     * Other types always pass. For ANR, if the last accepted one was at 100000 ms, one at 120000
     * ms (20000 < 30000) is rejected without moving the mark, while one at 131000 ms passes and
     * becomes the new mark, even if sampling later drops it.
     */
    private fun checkDuplicateANR(): Boolean {
        if (this.crashType == CrashTypeEnum.ANR.type) {
            val curTime = System.currentTimeMillis()
            if (curTime - lastAnrUploadTime < MIN_REPORT_INTERNAL) {
                ApmLogger.warn("PIX_Crash_Leak", "ANR only be uploaded once in $MIN_REPORT_INTERNAL seconds")
                return false;
            } else {
                lastAnrUploadTime = curTime;
            }
        }
        return true
    }

    private fun isCloseReport(type: String): Boolean {
        return closeFlags[type] ?: false
    }

    /**
     * checkDuplicateANR runs last so the ANR mark only moves when a bean exists and the type is
     * not closed.
     */
    private fun canReport(): Boolean {
        return crashBean != null
                && !isCloseReport(this.crashType)
                && checkDuplicateANR()
    }

    private fun reportError(e: Throwable, thread: Thread, throwType: Int) {
        val map = errorHandler.collectErrorInfo(throwType, e, thread)
        // The error info is collected on the calling thread; the bean is built and uploaded
        // through AppThreadUtil.start, one error at a time.
        AppThreadUtil.start {
            synchronized(this@PixCrashReportProcessor) {
                this.crashType = CrashTypeEnum.ERROR.type
                createCrashBean(this.crashType, map)
                report()
            }
        }
    }

    /**
     * The adapter is chosen by crash type; the OOM listener is cleared here, and report() sets it
     * again only for the dump cases.
     */
    private fun createCrashBean(crashType: String, params: Map<String, String>) {
        val handleAdapter = PixCrashHandleFactory.createCrashHandleAdapter(crashType)
        if (handleAdapter == null) {
            ApmLogger.error("PIX_Crash_Leak", "not support crashType:$crashType, so abort")
            return
        }
        this.crashBean = handleAdapter.processData(params, this.customParams)
        CrashParams.instance.setOomListener(null)
    }

    /**
     * Acts only on a PixCrashBean with non-null info, and uploads that bean a second time, now
     * carrying leak_info.
     */
    private fun attachLeakInfo(leakInfo: Any?) {
        val bean = this.crashBean
        if (bean != null && bean is PixCrashBean) {
            if (leakInfo != null) {
                bean.leak_info = leakInfo
                CrashReportUtil.reportEvent(bean)
            }
        }
    }

    @Throws(IOException::class)
    override fun collectCrash(logPath: String, emergency: String?) {
        // A missing file returns without touching crashBean, so a following report() still sees
        // the previous bean.
        if (!FileUtils.isFileExist(logPath)) {
            ApmLogger.error("PIX_Crash_Leak", "logPath is not exist, collect crash failed")
            return
        }
        val map = TombstoneParser.parse(logPath, emergency)
        // The crash type comes from the "Crash type" field of the parsed tombstone map and selects
        // the handler adapter.
        this.crashType = TombstoneParserUtil.parseInfo("Crash type", map)
        createCrashBean(this.crashType, map)
    }



    override fun onJavaOOM(leakInfo: JSONObject?) {
        ApmLogger.info("OOM", "oom callback on java crash")
        attachLeakInfo(leakInfo)
        this.countDownLatch?.countDown()
    }

    override fun report() {
        if (!canReport()) {
            ApmLogger.error("PIX_Crash_Leak", "crash upload is rejected")
            return
        }

        // Releases any thread still waiting from an earlier report() before this one proceeds.
        this.countDownLatch?.countDown()
        this.countDownLatch = null

        val crashBean = this.crashBean

        // ANR, custom error and all other types each use their own sampling rate from CrashParams.
        val sampling = if (this.crashType == CrashTypeEnum.ANR.type) {
            CrashParams.instance.getAnrSamplingRate()
        } else if (crashType == CrashTypeEnum.ERROR.type) {
            CrashParams.instance.getCustomErrorSamplingRate()
        } else {
            CrashParams.instance.getCrashSamplingRate()
        }
        if (!PixControlBean.checkReportSampling(sampling)) {
            ApmLogger.info("PIX_Crash_Leak", "crash sampling drop data. type: $crashType")
            return
        }

        if (PixApmContext.isDebug()) {
            ExceptionLogFormatUtil.printExceptionLog(crashBean)
        }

        if (this.crashType == CrashTypeEnum.ANR.type) {
            CrashReportUtil.reportEvent(crashBean!!)
            // When checkProcessAnrState returns false, a second event built by tryUpdateAnrMessage
            // follows the first upload.
            if (!PixAnrHandle.checkProcessAnrState(crashBean as PixAnrBean)) {
                CrashReportUtil.reportEvent(PixAnrHandle.tryUpdateAnrMessage(crashBean))
            }
        } else if (this.crashType == CrashTypeEnum.JAVA.type) {
            if (crashBean is PixCrashBean) {
                // _oom is 1 when the summary matches an OOM pattern, otherwise 0.
                crashBean._oom = if (CrashSummaryUtil.isOomSummary(crashBean.summary)) (1) else (0)
            }
            CrashReportUtil.reportEvent(crashBean!!)
            var isDumpOOM = false
            val crashParams = CrashParams.instance
            // A heap dump is started only with tombstone auto-delete on, OOMMonitor initialized, a
            // PixCrashBean and a Java OOM summary.
            if (crashParams.isAutoDeleteTombstone() && OOMMonitor.isInitialized() && crashBean is PixCrashBean) {
                if (CrashSummaryUtil.isJavaOomSummary(crashBean.summary)) {
                    isDumpOOM = true
                }
            }
            if (isDumpOOM) {
                // The listener and latch are set before the async dump starts, so its callback
                // finds both.
                crashParams.setOomListener(this)
                this.countDownLatch = CountDownLatch(1)

                async {
                    DumpAndAnalysisSnapshot.dumpAndAnalysis(this@PixCrashReportProcessor)
                }
                try {
                    // Returns on countDown or after 36 seconds, keeping the calling thread blocked
                    // until then; an interruption is swallowed.
                    this.countDownLatch?.await(MAX_LEAK_WAIT, TimeUnit.SECONDS)
                } catch (e: Exception) {}
            }
        } else if (this.crashType == CrashTypeEnum.Native.type) {
            if (crashBean is PixCrashBean) {
                crashBean._oom = if (CrashSummaryUtil.isNativeOom()) (1) else (0)
            }
            CrashReportUtil.reportEvent(crashBean!!)
            var isDumpLeak = false
            val crashParams = CrashParams.instance
            if (crashParams.isAutoDeleteTombstone()) {
                if (LeakMonitor.isInitialized() && crashBean is PixCrashBean && CrashSummaryUtil.isLeakSummary()) {
                    isDumpLeak = true;
                }
            }

            if (isDumpLeak) {
                crashParams.setOomListener(this)
                this.countDownLatch = CountDownLatch(1)
                // The leak check is expected to answer through onNativeOOM or onError, which count
                // down the latch awaited below.
                LeakMonitor.checkLeaks()
                try {
                    this.countDownLatch?.await(MAX_LEAK_WAIT, TimeUnit.SECONDS)
                } catch (e: Exception) {}
            }
        } else {
            CrashReportUtil.reportEvent(crashBean!!)
        }
    }

    override fun closeReport(crashType: CrashTypeEnum, isClose: Boolean) {
        ApmLogger.info("PIX_Crash_Leak", "closeReport type:$crashType, isClose:$isClose")
        // A closed type makes canReport() reject its beans until the flag is set back to false.
        this.closeFlags[crashType.type] = isClose
    }

    override fun putCustomParams(key: String, value: String) {
        // The size check runs before the insert, so with 100 entries even replacing an existing
        // key is refused.
        if (this.customParams.size >= 100) {
            ApmLogger.error("PIX_Crash_Leak", "putCustomParams failed, custom params max size 100")
            return
        }
        this.customParams[key] = value
    }

    override fun onNativeOOM(pixLeakBean: PixLeakBean?) {
        ApmLogger.info("OOM", "oom callback on native crash")
        attachLeakInfo(pixLeakBean?.leak_info)
        this.countDownLatch?.countDown()
    }

    override fun onError() {
        ApmLogger.info("OOM", "oom callback dump error")
        this.countDownLatch?.countDown()
    }

    override fun postCatchedException(e: Throwable, throwType: Int) {
        // Reported once the crash collector's init has finished (it sets enableCheckOOM last) and
        // while custom errors are on; the error is tied to the calling thread.
        if (!CrashParams.instance.getEnableCheckOOM()) {
            return;
        } else if (!CrashParams.instance.getEnableCustomError()) {
            return;
        }

        // The thread is captured here, before reportError moves the rest of the work off this
        // thread.
        val currentThread = Thread.currentThread()
        reportError(e, currentThread, throwType)
    }
}
