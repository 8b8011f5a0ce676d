/*
 * Collects a snapshot of CPU facts for crash reports and returns it as one JSON string. getCpuInfo
 * is the only public entry point; it reads each private property once, and each getter reads sysfs
 * or /proc again on every access, with nothing cached. The getters log read failures under the
 * "CPU" tag and fall back to 0, 1 or an empty string, so a missing file shows up as a placeholder
 * value rather than a missing key. Each body sits between paired BlockTrace calls whose closing
 * call is in finally, so it runs on both return and exception.
 */
package com.nordadex.apm.crash.utils

import android.os.Build
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.trace.BlockTrace
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileReader
import java.io.IOException
import java.util.Arrays
import java.util.regex.Pattern

object CpuUtil {
    /**
     * 当前cpu频率
     */
    private val curCPUFreqMHz: Int
        get() {
            BlockTrace.exitMethod(8179)
            try {
                var mhz = 0
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"))
                    val line = reader.readLine()
                    mhz = line.toInt() / 1000
                } catch (e: Exception) {
                    ApmLogger.error("CPU", "", e)
                } finally {
                    reader?.close()
                }
                return mhz
            } finally {
                BlockTrace.enterMethod(8179)
            }
        }

    /**
     * 最大cpu频率
     */
    private val maxCPUFreqMHz: Int
        get() {
            BlockTrace.exitMethod(8177)
            try {
                var maxFreq = 0
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))
                    val line = reader.readLine()
                    reader.close()
                    maxFreq = line.toInt() / 1000
                } catch (e: IOException) {
                    ApmLogger.error("CPU", "", e)
                } finally {
                    reader?.close()
                }
                return maxFreq
            } finally {
                BlockTrace.enterMethod(8177)
            }
        }

    /**
     * 最小cpu频率
     */
    private val minCPUFreqMHz: Int
        get() {
            BlockTrace.exitMethod(8178)
            try {
                var minFreq = 0
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"))
                    val line = reader.readLine()
                    reader.close()
                    minFreq = line.toInt() / 1000
                } catch (e: Exception) {
                    ApmLogger.error("CPU", "", e)
                } finally {
                    reader?.close()
                }
                return minFreq
            } finally {
                BlockTrace.enterMethod(8178)
            }
        }

    /**
     * Counts entries in /sys/devices/system/cpu whose whole name is "cpu" followed by digits, so
     * cpu0 to cpu7 give 8 while cpufreq and cpuidle are left out. If the listing comes back null,
     * the size access throws, the error is logged and 1 is returned.
     */
    private val numCores: Int
        /**
         * cpu核数
         */
        private get() {
            BlockTrace.exitMethod(8176)
            try {
                class CpuFilter : FileFilter {
                    override fun accept(pathname: File?): Boolean {
                        BlockTrace.exitMethod(8173)
                        try {
                            pathname?.let {
                                if (Pattern.matches("cpu[0-9]+", pathname.name)) {
                                    return true
                                }
                            }
                            return false
                        } finally {
                            BlockTrace.enterMethod(8173)
                        }
                    }
                }

                return try {
                    val dir = File("/sys/devices/system/cpu/")
                    val files = dir.listFiles(CpuFilter())
                    files.size
                } catch (e: Exception) {
                    ApmLogger.error("CPU", "", e)
                    1
                }
            } finally {
                BlockTrace.enterMethod(8176)
            }
        }

    /**
     * CPU处理器型号
     */
    private val processor: String
        get() {
            BlockTrace.exitMethod(8175)
            try {
                var processor: String? = null
                var reader: BufferedReader? = null
                var reader1: FileReader? = null
                try {
                    reader1 = FileReader("/proc/cpuinfo")
                    reader = BufferedReader(reader1)
                    var readLine: String? = null
                    while (reader.readLine()?.also { readLine = it } != null) {
                        if (readLine!!.startsWith("Processor")) {
                            processor = readLine
                            break
                        }
                    }
                    reader.close()
                    reader1.close()
                    if (null == processor) {
                        return ""
                    }
                    processor = processor!!.substring(processor!!.indexOf(":") + 1)
                    return processor!!.trim { it <= ' ' }
                } catch (e: Exception) {
                    ApmLogger.error("CPU", "", e)
                    reader?.close()
                    reader1?.close()
                }
                return ""
            } finally {
                BlockTrace.enterMethod(8175)
            }
        }

    /**
     * CPU相关的信息
     *
     * @return json字符串
     */
    fun getCpuInfo(): String {
        BlockTrace.exitMethod(8174)
        try {
            try {
                val info = JSONObject()
                // Arrays.toString renders the ABIs as one bracketed, comma-separated string, not
                // as a JSON array.
                info.put("cpu_abis", Arrays.toString(Build.SUPPORTED_ABIS))
                info.put("cpu_processor", processor)
                info.put("cpu_model", Build.HARDWARE)
                info.put("cpu_kernels", numCores.toString() + "核")
                info.put("cpu_max_freq", maxCPUFreqMHz.toString() + "MHz")
                info.put("cpu_min_freq", minCPUFreqMHz.toString() + "MHz")
                info.put("cpu_current_freq", curCPUFreqMHz.toString() + "MHz")
                return info.toString()
            } catch (e: Exception) {
                ApmLogger.error("CPU", "", e)
            }
            return ""
        } finally {
            BlockTrace.enterMethod(8174)
        }
    }

    init {
        BlockTrace.exitMethod(8180)
        BlockTrace.enterMethod(8180)
    }
}
