package com.nordadex.apm.crash.bean

/**
 * A custom error the app posted (event android_custom_err).
 */
class PixErrorBean {
    var event_name: String = "android_custom_err"
    /** 1 for errors the APM caught, 2 for the app's own. */
    var event_source: Int = 1
    var event_time: Long = 0
    var process_name: String = ""
    var ground: String = ""
    var app_start_time: Long = 0
    var time: Long = 0
    var apm_version: String = ""
    var console_log: String = ""
    var variant_id: String = ""
    var build_number: String = ""
    var build_path: String = ""
    var memory: Map<String, String> = HashMap()
    var custom_params: Map<String, String> = HashMap()
    var page_tracking: String = ""
    var log_id: String = ""
    var cpu_type: String = ""
    var summary: String = ""
    var stack_info: Map<String, String> = HashMap()
}
