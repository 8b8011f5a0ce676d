package com.nordadex.apm.collect.base.monitor

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.nordadex.apm.collect.base.bean.SlowMethodTrace
import com.nordadex.apm.collect.base.log.ApmLogger

/**
 * Watches the UI thread for the lag and ANR reports: every CHECK_INTERVAL ms a check task is
 * posted to the main thread; while one waits longer than BLOCK_THRESHOLD ms the main thread's
 * stack is recorded. The reports take the stacks of the last MAX_TRACE_AGE ms, each once per tag.
 */
object CollectConfigs {

    private const val TAG = "CollectConfigs"
    private const val CHECK_INTERVAL = 500L
    private const val BLOCK_THRESHOLD = 1000L
    private const val MAX_TRACE_AGE = 20_000L

    @Volatile
    var isCollectEnabled: Boolean = false

    @Volatile
    private var validMethodInfo = false

    @Volatile
    private var debug = false

    @Volatile
    private var traceEnabled = true

    private var watchThread: HandlerThread? = null
    private var watchHandler: Handler? = null
    private val checker: UIThreadBlockChecker by lazy { UIThreadBlockChecker(Handler(Looper.getMainLooper())) }

    fun setValidMethodInfo(valid: Boolean) {
        validMethodInfo = valid
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun setTraceEnabled(enabled: Boolean) {
        traceEnabled = enabled
    }

    /** Applies the switches: collecting runs while enabled, and starts if it has not yet. */
    fun refresh() {
        if (debug) {
            ApmLogger.debug(TAG, "collect: $isCollectEnabled, trace: $traceEnabled, valid method info: $validMethodInfo")
        }
        if (isCollectEnabled) {
            start()
        }
    }

    @Synchronized
    fun start() {
        isCollectEnabled = true
        if (watchThread != null) return
        val thread = HandlerThread("apm_ui_watch").apply { isDaemon = true }
        thread.start()
        watchThread = thread
        val handler = Handler(thread.looper)
        watchHandler = handler
        handler.post(object : Runnable {
            override fun run() {
                if (isCollectEnabled) {
                    if (checker.checkTaskWaitingTime() > BLOCK_THRESHOLD) {
                        checker.dumpStack()
                    }
                    checker.sendCheckTask()
                }
                handler.postDelayed(this, CHECK_INTERVAL)
            }
        })
    }

    /** The main thread stacks recorded in the last MAX_TRACE_AGE ms not yet taken under this tag. */
    fun get(tag: String): List<SlowMethodTrace> {
        if (!traceEnabled || watchThread == null) return emptyList()
        return checker.getSlowMethodList(MAX_TRACE_AGE, tag)
    }

    fun getConfig(tag: String): List<SlowMethodTrace> = get(tag)
}
