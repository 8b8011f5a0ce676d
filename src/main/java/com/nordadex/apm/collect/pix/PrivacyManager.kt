package com.nordadex.apm.collect.pix

import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.report.ReportContext

/**
 * The APM's privacy state: while on, the remote config is asked for and reports are sent without
 * device fields.
 */
object PrivacyManager {

    private const val TAG = "PrivacyManager"

    @Volatile
    private var debugMode = false

    /** In debug mode each privacy change is logged. */
    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }

    fun isDebugMode(): Boolean = debugMode

    fun syncPrivacyState(privacy: Boolean) {
        ReportContext.setPrivacy(privacy)
        ReportContext.setSkipDeviceInfo(privacy)
        if (debugMode) {
            ApmLogger.warn(TAG, "privacy state: $privacy")
        }
    }

    fun isPrivacy(): Boolean = ReportContext.isPrivacy()
}
