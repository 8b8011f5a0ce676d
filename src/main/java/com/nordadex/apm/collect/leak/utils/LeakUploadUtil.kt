/*
 * Copies the non-null fields declared on any object's own class into a JSONObject by reflection,
 * adds a build path for the crash module's application, and passes the result to ApmReporter for
 * upload.
 */
package com.nordadex.apm.collect.leak.utils

import com.nordadex.apm.collect.base.report.ApmReporter
import com.nordadex.apm.collect.base.utils.BuildInfoUtils
import com.nordadex.apm.collect.base.utils.GsonHelper
import com.nordadex.apm.crash.core.CrashParams
import org.json.JSONArray
import org.json.JSONObject

internal object LeakUploadUtil {
    fun reportLeakEvent(value: Any) {
        val finalJsonObject = JSONObject()
        // declaredFields only lists fields declared on the runtime class itself, so inherited
        // fields are not reported.
        val fields = value.javaClass.declaredFields
        for (field in fields) {
            field.isAccessible = true
            val fieldValue = field[value] ?: continue
            // JSON containers and numbers are put in as they are, so they stay nested or numeric
            // in the output; every other value is serialised through GsonHelper.
            if (fieldValue is JSONObject || fieldValue is JSONArray) {
                finalJsonObject.put(field.name, fieldValue)
            } else if (fieldValue is Number) {
                finalJsonObject.put(field.name, fieldValue)
            } else {
                finalJsonObject.put(field.name, GsonHelper.INSTANCE.toString(fieldValue) ?: "")
            }
        }
        // 添加通用字段
        finalJsonObject.put(
            "build_path", BuildInfoUtils.getBuildPath(
                CrashParams.instance.application
            )
        )
        ApmReporter.uploadReport(finalJsonObject)
    }
}
