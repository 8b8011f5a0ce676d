/*
 * Turns an arbitrary event object into a flat JSON record and uploads it on a separate thread.
 * reportEvent reads the object's own declared fields by reflection and adds the build path taken
 * from CrashParams. It then hands the record to ApmReporter on a newly created thread and waits
 * for it only when CrashParams reports ready.
 */
package com.nordadex.apm.crash.utils

import android.os.SystemClock
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.report.ApmReporter
import com.nordadex.apm.collect.base.utils.BuildInfoUtils
import com.nordadex.apm.collect.base.utils.GsonHelper
import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.crash.core.CrashParams
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Field

object CrashReportUtil {
    private const val THREAD_JOIN_TIME: Long = 3000L

    /**
     * Creates the thread without starting it; the caller must call start.
     */
    private fun newThread(name: String, job: Runnable): Thread {
        BlockTrace.exitMethod(8184)
        try {
            return Thread(job, name)
        } finally {
            BlockTrace.enterMethod(8184)
        }
    }

    /**
     * Only fields declared on the runtime class of value are read, not inherited ones, and fields
     * holding null are left out of the record entirely. isAccessible is set so that private fields
     * can be read.
     */
    fun reportEvent(value: Any) {
        BlockTrace.exitMethod(8183)
        try {
            val jsonObject = JSONObject()
            val fields: Array<Field> = value::class.java.declaredFields
            for (field in fields) {
                field.isAccessible = true
                val fieldValue = field[value]
                if (fieldValue != null) {
                    // JSON values and numbers keep their type. Anything else, strings included,
                    // goes through GsonHelper and is stored as a string, with "" when that returns
                    // null.
                    if (fieldValue is JSONObject || fieldValue is JSONArray) {
                        jsonObject.put(field.name, fieldValue)
                    } else if (fieldValue is Number) {
                        jsonObject.put(field.name, fieldValue as Number?)
                    } else {
                        jsonObject.put(
                            field.name,
                            GsonHelper.INSTANCE.toString(fieldValue) ?: ""
                        )
                    }
                }
            }
            // This is put after the field loop, so it overwrites any field that is also named
            // build_path.
            jsonObject.put("build_path", BuildInfoUtils.getBuildPath(CrashParams.instance.application))
            val startTime = SystemClock.uptimeMillis()
            val handleThread = newThread("crash_event_thread", Runnable {
                BlockTrace.exitMethod(8185)
                try {
                    ApmReporter.uploadReport(jsonObject, null, true)
                } finally {
                    BlockTrace.enterMethod(8185)
                }
            })
            handleThread.start()
            // The caller waits only when CrashParams.instance.isReady, and then for at most
            // THREAD_JOIN_TIME (3000 ms). The upload keeps running after a timeout.
            if (CrashParams.instance.isReady) {
                try {
                    handleThread.join(THREAD_JOIN_TIME)
                } catch (e: java.lang.Exception) {
                    ApmLogger.warn("CrashReport", e.toString())
                }
                ApmLogger.debug("CrashReport", "crash thread join: " + (SystemClock.uptimeMillis() - startTime))
            }
        } finally {
            BlockTrace.enterMethod(8183)
        }
    }

    init {
        BlockTrace.exitMethod(8186)
        BlockTrace.enterMethod(8186)
    }
}
