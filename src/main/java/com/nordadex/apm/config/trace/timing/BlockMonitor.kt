/*
 * Watches the main thread for stalls by chaining Choreographer frame callbacks and reporting stall
 * data from a background task. start() stores the application context and, at most once, calls
 * startMonitorFrame(), which posts frameCallback. Each frame records lastFrameTimeNanos, notifies
 * the handler on the apm_block_monitor thread and reposts itself, until stopMonitorFrame() clears
 * isStart or a gap longer than anrTime ends the chain. uploadBlockMethodData() passes a frame pair
 * to a task that calls reportBlock(), which checks sampling and the report cap before uploading an
 * android_lag event.
 */
package com.nordadex.apm.config.trace.timing

import android.app.Application
import android.content.Context
import android.os.Debug
import android.os.HandlerThread
import android.os.SystemClock
import android.view.Choreographer
import com.nordadex.apm.collect.base.control.PixControlBean
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.monitor.CollectConfigs
import com.nordadex.apm.collect.base.monitor.SlowMethodHelper
import com.nordadex.apm.collect.base.report.ApmReporter
import com.nordadex.apm.collect.base.utils.AppThreadUtil
import com.nordadex.apm.collect.base.utils.BuildInfoUtils
import com.nordadex.apm.collect.base.utils.GsonHelper
import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.collect.trace.config.TraceConfig
import com.nordadex.apm.collect.trace.looper.LooperMonitor
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 卡顿监控
 */
object BlockMonitor {

    internal const val TAG = "BlockMonitor"
    /**
     * Key looked up in CollectConfigs to pick the slow-method settings behind block_trace.
     */
    private const val BLOCK_WATCH_TAG = "watch_slow_method_tag"

    // 卡顿的阈值（纳秒）
    private val anrTime = TraceConfig.traceAnrTime * 1000 * 1000 * 1000L

    // 是否启动，防止多次启动
    private val isRun = AtomicBoolean(false)

    // 是否处于后台（停止监控后为 true）
    private var isBackground = false

    // 上一帧的时间
    @Volatile
    private var lastFrameTimeNanos = 0L

    // 上传次数
    private var reportDataTimes = 0;

    // 标志防止随意开启
    private var isStart = false;

    // 上下文 不是Activity
    internal var context: Application? = null

    // 是否是开始后的第一帧
    @Volatile
    private var isFirstFrame = true

    private val subHandlerThread = HandlerThread("apm_block_monitor")
    private val subHandler: MainBlockMonitorHandler

    /**
     * The thread is started before its looper is read, because HandlerThread.getLooper() returns
     * null for a thread that is not alive.
     */
    init {
        subHandlerThread.start()
        val looper = subHandlerThread.looper
        subHandler = MainBlockMonitorHandler(looper)
    }

    /**
     * True once start() has passed the switch check, and nothing here resets isRun, so it stays
     * true afterwards.
     */
    fun isReady(): Boolean = isRun.get()


    /**
     * Evaluated on each report, so sampling is rolled anew every time, and a max of 3 lets reports
     * through while reportDataTimes is 0, 1 or 2.
     */
    private val isUpload: Boolean
        get() = PixControlBean.checkReportSampling(TraceConfig.traceReportSampleRate) && reportDataTimes < TraceConfig.traceReportDataMaxNum


    fun reportBlock(frameTimeNanos: Long, lastFrameTimeNanos: Long) {
        reportBlockInternal(frameTimeNanos, lastFrameTimeNanos)
    }

    private fun reportBlockInternal(frameTimeNanos: Long, lastFrameTimeNanos: Long) {
        // Nothing is reported while a debugger is attached.
        if (isUpload && !Debug.isDebuggerConnected()) {
            // The count is raised before the watchUISw check below, so a report dropped there
            // still uses one of the allowed uploads.
            reportDataTimes += 1
            val nowTimeMillis = System.currentTimeMillis()
            val currentUptimeMillis = SystemClock.uptimeMillis()

            // 计算开始时间
            val timeStart: Long = (frameTimeNanos - lastFrameTimeNanos) / (1000 * 1000L)
            // 当前时间减掉中间差值
            val startTimeField: Long = nowTimeMillis - timeStart

            // The start field is now minus the frame gap in milliseconds: frames at 3,000,000,000
            // ns and 5,000,000,000 ns give 2000 ms, so with now at 1,000,000 ms it is 998,000.
            val jsonObject =
                BlockTrace.getBlockInfo(
                    context!!,
                    startTimeField,
                    isBackground,
                    nowTimeMillis,
                    currentUptimeMillis
                )

            if (!TraceConfig.watchUISw) {
                ApmLogger.log(TAG, "invalid method info")
                return
            }

            // 封装输出
            jsonObject.put("event_name", "android_lag")
            jsonObject.put("event_source", 1)
            jsonObject.put("event_time", System.currentTimeMillis())
            jsonObject.put("other_info", assembleOtherInfo(nowTimeMillis))
            jsonObject.put("build_path", BuildInfoUtils.getBuildPath(context))

            if (ApmLogger.isEnabled()) {
                ApmLogger.log(TAG, "block message body size:" + jsonObject.toString().length)
                ApmLogger.print("TRACE", jsonObject.toString())
            }

            ApmReporter.uploadReport(jsonObject)

        } else {
            ApmLogger.log(
                TAG,
                "isUpload:false,reportDataTimes:$reportDataTimes,traceReportDataMaxNum:${TraceConfig.traceReportDataMaxNum}"
            )
        }
    }

    /**
     * block_trace is added only when the slow-method trace is non-empty, and looper_message only
     * when recent Looper messages exist and serialize to non-null. With neither, the result is the
     * JSON of an empty map.
     */
    private fun assembleOtherInfo(currentTimeInMillis: Long): String? {

        val otherInfo = HashMap<String, Any>(5)
        val block_trace = SlowMethodHelper.getMainThreadSlowMethodTrace(
            CollectConfigs.get(
                BLOCK_WATCH_TAG
            ), currentTimeInMillis
        )
        if (block_trace.isNotEmpty()) {
            otherInfo["block_trace"] = block_trace
        }
        // 最近的 Looper 消息
        val messages = LooperMonitor.getHistoryMessage()
        if (messages.isNotEmpty()) {
            val looper_message = GsonHelper.INSTANCE.toString(messages)
            if (looper_message != null) {
                otherInfo["looper_message"] = looper_message
            }
            if (ApmLogger.isEnabled()) {
                ApmLogger.print(TAG, "looper_message: $looper_message")
            }
        }
        return GsonHelper.INSTANCE.toString(otherInfo)
    }


    // 开始监听帧回调
    fun startMonitorFrame() {

        // 是否拥有采集权
        if (!TraceConfig.traceSwitch) {
            return
        }

        isFirstFrame = true;
        isStart = true;
        isBackground = false
        ApmLogger.log(TAG, "start block monitor")
        val choreographer = Choreographer.getInstance()
        // Removing first keeps a repeated start from leaving two copies of the callback
        // registered.
        choreographer.removeFrameCallback(frameCallback)
        choreographer.postFrameCallback(frameCallback)
    }

    // 停止这个帧监听
    fun stopMonitorFrame() {

        isBackground = true
        // With isStart false, a callback that is already queued returns without reposting, which
        // ends the chain.
        isStart = false // 标记
        Choreographer.getInstance().removeFrameCallback(frameCallback)

        subHandler.stop()
    }

    private val frameCallback = object : Choreographer.FrameCallback {

        override fun doFrame(frameTimeNanos: Long) {
            if (!isStart) {
                return
            }

            // Zero means no frame has been seen yet, so the first frame measures a gap of 0. After
            // a restart the old value remains, and isFirstFrame keeps that stale gap from ending
            // the chain.
            if (lastFrameTimeNanos == 0L) {
                lastFrameTimeNanos = frameTimeNanos
            }

            // 如果两帧间隔超过阈值，停止监听
            if (frameTimeNanos - lastFrameTimeNanos > anrTime && !isFirstFrame) {

                // 当前时间防止不一致，需要更新
                lastFrameTimeNanos = frameTimeNanos
                isFirstFrame = false

                // A gap above anrTime after the first frame removes the callback without notifying
                // subHandler, so monitoring stays off until startMonitorFrame() runs again. With
                // anrTime at 5 s, frames 6 s apart end the chain.
                Choreographer.getInstance().removeFrameCallback(this)
                return
            }

            lastFrameTimeNanos = frameTimeNanos
            isFirstFrame = false

            // 通知 handler 线程
            subHandler.onFrame()

            // 一直监听帧回调
            Choreographer.getInstance().postFrameCallback(this)
        }
    }


    // 启动卡顿监控
    fun start(context: Context) {
        this.context = context.applicationContext as Application

        if (!TraceConfig.traceSwitch) {
            return
        }

        if (isRun.getAndSet(true)) {
            return
        }

        startMonitorFrame()
    }


    /**
     * 在其他线程中上报卡顿数据
     */
    internal fun uploadBlockMethodData(time: Long, lastFrameTime: Long) {

        // reportBlock() dereferences context, so no task is started without it.
        if (context == null) {
            return
        }

        AppThreadUtil.start(
            BlockUploadTask(
                time,
                lastFrameTime
            )
        )
    }

    private class BlockUploadTask
    internal constructor(
        private val frameTimeNanos: Long,
        private val lastFrameTimeNanos: Long
    ) : Runnable {

        override fun run() {
            BlockMonitor.reportBlock(frameTimeNanos, lastFrameTimeNanos)
        }
    }
}
