/*
 * Builds one pending leak report from native leak records or Java leak JSON, and later sends it if
 * it passes a series of checks. Both collect methods put their data under the "leak_info" key, and
 * processLeakInfo turns it into a PixLeakBean using an adapter chosen by leak type. upload then
 * sends whichever bean was stored last, so a collect call must come before it. Custom params are
 * shared across calls and handed to every adapter.
 */
package com.nordadex.apm.collect.leak.core

import android.text.TextUtils
import com.kwai.koom.nativeoom.leakmonitor.LeakRecord
import com.nordadex.apm.collect.base.control.PixControlBean
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.leak.base.ILeakReport
import com.nordadex.apm.collect.leak.bean.LeakTypeEnum
import com.nordadex.apm.collect.leak.handler.PixLeakHandleFactory
import com.nordadex.apm.collect.leak.utils.LeakUploadUtil
import com.nordadex.apm.crash.bean.PixLeakBean
import com.nordadex.apm.crash.core.CrashParams
import com.nordadex.apm.crash.utils.LeakParserUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

class PixLeakReportProcessor : ILeakReport {
    companion object {
        /**
         * 30,000 milliseconds.
         */
        private const val minUploadInterval = 1000L * 30
    }

    /**
     * Starts at 0, so the first upload passes the interval check.
     */
    private var lastUploadTime: Long = 0L

    private var leakType: String = ""
    /**
     * Stays null until an adapter returns a bean, and each later collect replaces it. upload never
     * clears it, so a later upload can send the same bean again.
     */
    private var leakInfoBean: PixLeakBean? = null
    private val customParams: MutableMap<String, String> = ConcurrentHashMap()


    /**
     * Keyed by LeakTypeEnum.type. A type with no entry counts as open.
     */
    private val closeReports: MutableMap<String, Boolean> = HashMap(5)

    /**
     * 限制30秒内只会上报一次
     */
    private fun checkLeakUploadInternal(): Boolean {
        val current = System.currentTimeMillis()
        // The window counts from the last accepted upload. For example, with lastUploadTime 10,000
        // and current 35,000 the gap is 25,000, so the upload is rejected and the timestamp stays
        // the same.
        if (current - lastUploadTime >= minUploadInterval) {
            lastUploadTime = current
            return true
        }
        ApmLogger.w("PIX_Crash_Leak", "Leak only be uploaded once in $minUploadInterval seconds")
        return false
    }

    private fun isCloseReport(crashType: String): Boolean {
        return closeReports[crashType] ?: false
    }

    private fun onPreUploadVerify(): Boolean {
        // The throttle runs last, so it only uses up the window when a bean exists and its type is
        // open. A later sampling drop still uses up the window.
        return if (leakInfoBean == null || isCloseReport(leakType)) false else checkLeakUploadInternal()
    }

    private fun processLeakInfo(leakType: String, leakInfo: Map<String, Any>) {
        val leakAdapter = PixLeakHandleFactory.createLeakInfoAdapter(leakType)
        // An unsupported type leaves the earlier leakType and bean as they were.
        if (leakAdapter == null) {
            ApmLogger.i("PIX_Crash_Leak", "not support leakType:$leakType, so abort")
            return
        }
        this.leakType = leakType
        leakInfoBean = leakAdapter.processData(leakInfo, customParams) as PixLeakBean?
    }

    override fun collectNativeLeak(leaks: Collection<LeakRecord>) {
        if (leaks.isEmpty()) {
            // When there are no leaks, the listener is told of an error and dropped, and the
            // stored bean is left as it was.
            CrashParams.instance.oomListener?.onError()
            CrashParams.instance.oomListener = null
            return
        }
        val leakInfo: MutableMap<String, Any> = LinkedHashMap()
        val nativeLeaks = JSONArray()
        for (leak in leaks) {
            val jsonObject = JSONObject()
            jsonObject.put("activity", leak.tag)
            jsonObject.put("leak_size", leak.size)
            jsonObject.put("leak_thread", leak.threadName)

            val backtrace = StringBuilder()
            val traces = leak.frames
            val len = traces.size
            for (i in 0 until len) {
                // Each frame becomes a line such as "#0 pc <frame>".
                backtrace.append("#").append(i).append(" pc ").append(traces[i]).append("\n")
            }
            jsonObject.put("backtrace", backtrace)
            nativeLeaks.put(jsonObject)
        }
        leakInfo["leak_info"] = nativeLeaks
        processLeakInfo(LeakTypeEnum.Native.type, leakInfo)
    }

    override fun upload() {
        if (!onPreUploadVerify()) {
            ApmLogger.i("PIX_Crash_Leak", "leak upload is rejected")
            return
        }
        if (!PixControlBean.isSampleHit(LeakCollectManager.controlConfig())) {
            ApmLogger.i("PIX_Crash_Leak", "leak sampling drop data.")
            return
        }
        val crashParams = leakInfoBean
        if (crashParams != null) {
            val listener = CrashParams.instance.oomListener
            // With no listener, every type is reported directly. With a listener, Java leaks are
            // still reported directly and other types go to onNativeOOM.
            if (listener == null) {
                LeakUploadUtil.reportLeakEvent(crashParams)
            } else {
                if (leakType == LeakTypeEnum.JAVA.type) {
                    LeakUploadUtil.reportLeakEvent(crashParams)
                } else {
                    listener.onNativeOOM(crashParams)
                }
            }
        }
        // Only reached after the checks pass, so each accepted upload removes the listener.
        CrashParams.instance.oomListener = null
    }

    override fun closeReport(type: LeakTypeEnum, isClose: Boolean) {
        ApmLogger.d("PIX_Crash_Leak", "closeReport type:$type, isClose:$isClose")
        closeReports[type.type] = isClose
    }

    override fun collectJavaLeak(file: File, content: String) {
        if (TextUtils.isEmpty(content)) {
            ApmLogger.i("PIX_Crash_Leak", "file is not exist, collect leak failed")
            return
        }
        val leakInfo: MutableMap<String, Any> = LinkedHashMap()
        val leakMap = LeakParserUtil.covertObject(JSONObject(content))
        leakInfo["leak_info"] = leakMap

        processLeakInfo(LeakTypeEnum.JAVA.type, leakInfo)
    }

    override fun putCustomParams(key: String, value: String) {
        // Once 100 entries exist, any put is refused, even one that only replaces an existing key.
        if (customParams.size >= 100) {
            ApmLogger.i("PIX_Crash_Leak", "leak putCustomParams failed, custom params max size 100")
            return
        }
        customParams[key] = value
    }
}
