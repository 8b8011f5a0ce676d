package com.nordadex.apm.crash.bean

/**
 * A Java or native memory leak as reported (event android_leak).
 */
class PixLeakBean {
    var event_name: String = "android_leak"
    var event_source: Int = 1
    var event_time: Long = 0
    /** "java" or "native". */
    var type: String = ""
    var process_name: String = ""
    var apm_version: String = ""
    var variant_id: String = ""
    var build_number: String = ""
    var custom_params: Map<String, String> = HashMap()
    var page_tracking: String = ""
    var log_id: String = ""
    /** A JSON object (Java leak) or array (native leaks). */
    var leak_info: Any? = null
}
