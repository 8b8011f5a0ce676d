package com.nordadex.apm.config.trace.timing

import android.os.Handler
import android.os.Looper

/**
 * Runs on the block monitor's thread: takes each frame the main thread draws and, when the gap to
 * the previous frame passes the lag threshold, has BlockMonitor report the lag.
 */
class MainBlockMonitorHandler(looper: Looper) : Handler(looper) {

    companion object {
        /** A frame later than this after the previous one is a lag. */
        const val LAG_THRESHOLD_NANOS = 1000L * 1000 * 1000
    }

    private var lastFrameNanos = 0L

    fun onFrame() {
        val now = System.nanoTime()
        post { handleFrame(now) }
    }

    private fun handleFrame(frameNanos: Long) {
        val last = lastFrameNanos
        lastFrameNanos = frameNanos
        if (last != 0L && frameNanos - last > LAG_THRESHOLD_NANOS) {
            BlockMonitor.uploadBlockMethodData(frameNanos, last)
        }
    }

    /** Frames stop (app in background): the next frame starts a new measure. */
    fun stop() {
        post { lastFrameNanos = 0L }
    }
}
