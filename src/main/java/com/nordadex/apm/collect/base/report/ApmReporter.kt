/*
 * Holds one process-wide delegate and forwards each upload and insert call to it. Calls made
 * before init are dropped without any error. reportReadyData does nothing here.
 */
package com.nordadex.apm.collect.base.report

import com.nordadex.apm.report.file.ReportFile
import org.json.JSONObject

object ApmReporter : IPixApmReporter {

    var apmReport: IPixApmReporter? = null

    override fun reportReadyData() {}

    override fun uploadReport(json: JSONObject, files: List<ReportFile>?, forceReport: Boolean) {
        apmReport?.uploadReport(json, files, forceReport)
    }

    override fun uploadReportSync(json: JSONObject, files: List<ReportFile>?, forceReport: Boolean) {
        apmReport?.uploadReportSync(json, files, forceReport)
    }

    override fun insertReport(json: JSONObject) {
        apmReport?.insertReport(json)
    }

    /** A report without files, not forced. */
    fun uploadReport(json: JSONObject) = uploadReport(json, null, false)

    /**
     * Replaces any earlier delegate, so later calls go to the new one.
     */
    fun init(report: IPixApmReporter) {
        apmReport = report
    }
}
