// Stand-in for KOOM's native leak monitor (com.kwai.koom.nativeoom.leakmonitor, not served): it
// hooks malloc in the listed .so files, which needs KOOM's native library. Here there is no native
// heap to scan: a leak check reports an empty list to the listener.
package com.kwai.koom.nativeoom.leakmonitor

import com.kwai.koom.base.MonitorConfig
import com.kwai.koom.base.MonitorManager

class LeakRecord(
    val index: Long = 0,
    val size: Int = 0,
    val threadName: String = "",
    val tag: String = "",
    val frames: Array<String> = arrayOf()
) {
    override fun toString(): String = "LeakRecord(index=$index, size=$size, threadName=$threadName, tag=$tag)"
}

fun interface LeakListener {
    fun onLeak(leaks: MutableCollection<LeakRecord>)
}

class LeakMonitorConfig private constructor(
    val selectedSoList: Array<String>,
    val ignoredSoList: Array<String>,
    val nativeHeapAllocatedThreshold: Int,
    val monitorThreshold: Int,
    val loopInterval: Long,
    val enableLocalSymbolic: Boolean,
    val leakListener: LeakListener?
) : MonitorConfig<LeakMonitor>() {

    class Builder {
        private var selectedSoList = arrayOf<String>()
        private var ignoredSoList = arrayOf<String>()
        private var nativeHeapAllocatedThreshold = 0
        private var monitorThreshold = 16
        private var loopInterval = 300_000L
        private var enableLocalSymbolic = false
        private var leakListener: LeakListener? = null

        fun setSelectedSoList(list: Array<String>) = apply { selectedSoList = list }
        fun setIgnoredSoList(list: Array<String>) = apply { ignoredSoList = list }
        fun setNativeHeapAllocatedThreshold(threshold: Int) = apply { nativeHeapAllocatedThreshold = threshold }
        fun setMonitorThreshold(threshold: Int) = apply { monitorThreshold = threshold }
        fun setLoopInterval(interval: Long) = apply { loopInterval = interval }
        fun setEnableLocalSymbolic(enable: Boolean) = apply { enableLocalSymbolic = enable }
        fun setLeakListener(listener: LeakListener) = apply { leakListener = listener }

        fun build() = LeakMonitorConfig(
            selectedSoList, ignoredSoList, nativeHeapAllocatedThreshold, monitorThreshold,
            loopInterval, enableLocalSymbolic, leakListener
        )
    }
}

object LeakMonitor {
    @Volatile
    private var started = false

    @JvmStatic
    fun isInitialized(): Boolean = MonitorManager.configOf(LeakMonitorConfig::class.java) != null

    /**
     * In this stub, start only sets a flag, and only once a LeakMonitorConfig has been registered
     * with MonitorManager. Nothing reads that flag, no malloc hooks are installed, and
     * selectedSoList, ignoredSoList and loopInterval go unused. In KOOM, starting the monitor
     * hooks allocations in the selected native libraries.
     */
    @JvmStatic
    fun start() {
        if (isInitialized()) started = true
    }

    @JvmStatic
    fun stop() {
        started = false
    }

    /** Reports the leaks found: none without the native hooks. */
    @JvmStatic
    fun checkLeaks() {
        MonitorManager.configOf(LeakMonitorConfig::class.java)?.leakListener?.onLeak(mutableListOf())
    }
}
