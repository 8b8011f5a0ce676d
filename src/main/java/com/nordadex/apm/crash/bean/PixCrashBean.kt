package com.nordadex.apm.crash.bean

/**
 * A Java or native crash as reported (event android_crash); every non-null field becomes a key of
 * the report.
 */
class PixCrashBean {
    var event_name: String = "android_crash"
    var event_source: Int = 1
    var event_time: Long = 0
    var type: String = ""
    var process_name: String = ""
    var ground: String = ""
    var app_start_time: Long = 0
    var time: Long = 0
    var apm_version: String = ""
    var console_log: String = ""
    var variant_id: String = ""
    var build_number: String = ""
    var memory: Map<String, String> = HashMap()
    var custom_params: Map<String, String> = HashMap()
    var dump_stack_log: String = ""
    var page_tracking: String = ""
    var log_id: String = ""
    var cpu_type: String = ""
    var summary: String = ""
    var stack_info: Map<String, String> = HashMap()
    var other_stack_info: Map<String, String> = HashMap()
    var build_id: String = ""
    /** 1 when the crash is an out-of-memory one. */
    var _oom: Int = 0
    /** The leak found for an OOM crash, attached before it is sent again. */
    var leak_info: Any? = null
}
