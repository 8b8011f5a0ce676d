/*
 * Adapts BlockMonitor to the IApmCollector lifecycle. onInit starts the monitor and passes the
 * trace method info and a debug flag into CollectConfigs, then refreshes it. Frame monitoring
 * starts in onAppInvisible and stops in onAppVisible. report always returns null, and readiness
 * comes from BlockMonitor.
 */
package com.nordadex.apm.trace

import android.content.Context
import com.nordadex.apm.collect.base.monitor.CollectConfigs
import com.nordadex.apm.collect.base.report.IApmCollector
import com.nordadex.apm.collect.trace.config.TraceConfig
import com.nordadex.apm.config.trace.timing.BlockMonitor
import org.json.JSONObject

class BlockCollector : IApmCollector {
    override fun onInit(context: Context) {
        BlockMonitor.start(context)
        CollectConfigs.setValidMethodInfo(TraceConfig.validMethodInfo)
        CollectConfigs.setDebug(true)
        // Runs after both setters, so the refresh sees the method info and the debug flag set just
        // above.
        CollectConfigs.refresh()
    }

    override fun onAppInvisible() {
        BlockMonitor.startMonitorFrame()
    }

    override fun onAppVisible() {
        BlockMonitor.stopMonitorFrame()
    }

    override fun onActivityPause() {

    }

    override fun report(): JSONObject? {
        return null
    }

    override fun getName(): String {
        return "BLOCK"
    }

    override fun reportFinish() {

    }

    override fun isReady(): Boolean {
        return BlockMonitor.isReady()
    }
}
