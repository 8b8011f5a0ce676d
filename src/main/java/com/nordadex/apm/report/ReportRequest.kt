/*
 * Holds one report upload: the JSON body serialized once to UTF-8 bytes at construction, optional
 * files and cache beans, and a one-way cancel flag.
 */
package com.nordadex.apm.report

import com.nordadex.apm.report.cache.DataCache
import com.nordadex.apm.report.file.ReportFile
import org.json.JSONObject

class ReportRequest(
    jsonData: JSONObject?,
    var isAsync: Boolean = true,
    var files: MutableList<ReportFile>? = null,
    var forceReport: Boolean = false
) : Cancelable {
    private var canceled = false
    var cacheBeans: List<DataCache.CacheBean>? = null
    var data: ByteArray? = null

    init {
        // A null body leaves data null.
        if (jsonData != null) {
            data = jsonData.toString().toByteArray()
        }
    }

    override val isCanceled: Boolean
        get() = canceled

    override fun cancel() {
        canceled = true
    }
}
