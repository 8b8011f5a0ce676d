/*
 * Rebuilds a JSON tree with every object key renamed from camelCase to lower snake_case, and
 * separately parses timestamp strings. covertObject and covertArray call each other recursively,
 * so objects at any depth, even inside arrays, get renamed keys. Array order and leaf values are
 * kept as they are. The input is read and never modified; new JSONObject and JSONArray instances
 * are returned.
 */
package com.nordadex.apm.crash.utils

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.TimeZone

object LeakParserUtil {
    private fun covertArray(array: JSONArray): JSONArray {
        return JSONArray().apply {
            for (index in 0 until array.length()) {
                // Nested arrays and objects are rebuilt recursively; any other element, such as a
                // string, number, boolean or JSONObject.NULL, is appended unchanged.
                val jSONAny: Any = when (val valueByIndex = array.get(index)) {
                    is JSONArray -> {
                        array.getJSONArray(index).let {
                            covertArray(it)
                        }
                    }

                    is JSONObject -> {
                        array.getJSONObject(index).let {
                            covertObject(it)
                        }
                    }

                    else -> {
                        valueByIndex
                    }
                }
                this.put(jSONAny)
            }
        }
    }

    fun covertObject(jsonObject: JSONObject): JSONObject {
        return JSONObject().apply {
            for (key in jsonObject.keys()) {
                // Values are converted the same way as in covertArray.
                val jSONAny: Any = when (val valueByIndex = jsonObject.get(key)) {
                    is JSONArray -> {
                        jsonObject.getJSONArray(key).let {
                            covertArray(it)
                        }
                    }

                    is JSONObject -> {
                        jsonObject.getJSONObject(key).let {
                            covertObject(it)
                        }
                    }

                    else -> {
                        valueByIndex
                    }
                }
                // An underscore goes between each lowercase letter and a following uppercase
                // letter, then all is lowercased: "leakTraceId" becomes "leak_trace_id", while
                // "URLPath" becomes "urlpath". If two keys map to the same name, the later put
                // overwrites the earlier one.
                val newKey = key.replace("([a-z])([A-Z])".toRegex(), "$1_$2").toLowerCase()
                this.put(newKey, jSONAny)
            }
        }
    }

    /**
     * Parses the underscore-and-dash timestamp pattern in the device's default time zone.
     */
    fun deFormatTime(time: String): Long {
        return try {
            SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS").apply {
                timeZone = TimeZone.getDefault()
            }.parse(time).time
        } catch (e: Exception) {
            // Unparseable input yields the current time rather than an exception, so callers
            // cannot tell a bad string from a real value.
            System.currentTimeMillis()
        }
    }
}
