/*
 * Builds one ApmReportClient on demand from the stored debug flag, channel, gid, region and
 * advertising id, and passes upload and insert calls to it. Each setter updates the stored value
 * and, if the client already exists, its report context, so a value set before or after the first
 * build reaches the client. setContext must run before any report or upload, because get reads the
 * lateinit context. reportReadyData moves the collector sweep onto a thread through AppThreadUtil.
 */
package com.nordadex.apm.collect.base.report

import androidx.annotation.RestrictTo
import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.utils.AppThreadUtil
import com.nordadex.apm.report.ApmReportClient
import com.nordadex.apm.report.file.ReportFile
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ApmReportSupervisor(
    private var debug: Boolean,
    private var channel: String?,
    private var gid: String?,
    private var region: String? = null,
    private var advertisingId: String? = null
) : IPixApmReporter {

    companion object {
        private const val TAG = "ApmRepSupervisor"
    }

    /**
     * Guards doReportReadyData so that two sweeps cannot run over the collectors at the same time.
     */
    private val lockObject: Any = Any()

    /**
     * Stays null until the first get call, then the same client is reused.
     */
    private var client: ApmReportClient? = null

    private lateinit var context: PixApmContext

    override fun reportReadyData() {
        AppThreadUtil.start { doReportReadyData(this) }
    }

    /** Reports what the collectors have ready now. */
    fun triggerReport() = reportReadyData()

    override fun uploadReport(json: JSONObject, files: List<ReportFile>?, forceReport: Boolean) {
        val reportClient = get()
        if (debug) {
            ApmLogger.e(TAG, "upload report json:$json")
        }
        reportClient.uploadAsync(json, files, null, forceReport)
    }

    override fun uploadReportSync(json: JSONObject, files: List<ReportFile>?, forceReport: Boolean) {
        val reportClient = get()
        if (debug) {
            ApmLogger.e(TAG, "upload report json:$json")
        }
        reportClient.uploadSync(json, files, null, forceReport)
    }

    override fun insertReport(json: JSONObject) {
        val reportClient = get()
        if (debug) {
            ApmLogger.d(TAG, "insert report json:$json")
        }
        reportClient.insertCache(json)
    }

    /**
     * Reading context before setContext has run throws UninitializedPropertyAccessException.
     */
    fun get(): ApmReportClient {
        client?.let {
            return it
        }

        val app = context.application

        val apmReportBuilder = ApmReportClient.Builder(app).debug(debug).advertisingId(
            advertisingId
        ).gid(gid).region(region).channel(channel)

        val c = apmReportBuilder.build()
        client = c
        return c
    }

    fun setAdvertisingId(advertisingId: String?) {
        this.advertisingId = advertisingId
        client?.getReportContext()?.advertisingId = advertisingId
    }

    fun setChannel(channel: String?) {
        this.channel = channel
        client?.getReportContext()?.channel = channel
    }

    fun setContext(context: PixApmContext) {
        this.context = context
    }

    /**
     * The cache check runs even when no client has been built yet.
     */
    fun setGid(gid: String?) {
        this.gid = gid
        client?.getReportContext()?.gid = gid

        ApmReportClient.checkApmReportCache()
    }

    fun setRegion(region: String?) {
        this.region = region
        client?.getReportContext()?.region = region
    }

    /**
     * Reports only collectors whose isReady is true and whose report result is not null.
     * reportFinish is called only after that result is queued, so a collector that returns null is
     * not marked finished. The lock and context come from the supervisor argument, while the debug
     * flag comes from this instance.
     */
    fun doReportReadyData(supervisor: ApmReportSupervisor) {
        synchronized(supervisor.lockObject) {

            val client = supervisor.get()

            supervisor.context.collectors.entries.forEach {
                if (it.value.isReady()) {
                    val js = it.value.report()
                    if (js != null) {
                        if (debug) {
                            ApmLogger.d(TAG, "unity report: $js")
                        }
                        client.uploadAsync(js)
                        it.value.reportFinish()
                    }
                }
            }
        }
    }
}
