package com.nordadex.apm.report.protocol

import org.json.JSONArray
import org.json.JSONObject

/** The file_info text of a report: the upload results of its files as a JSON array. */
object FileListBuilder {
    fun buildFileListBody(resultList: List<JSONObject>): String {
        val array = JSONArray()
        resultList.forEach { array.put(it) }
        return array.toString()
    }
}
