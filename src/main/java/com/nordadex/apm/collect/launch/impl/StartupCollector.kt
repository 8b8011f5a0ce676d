/*
 * Adapts a StartupImpl record to the IApmCollector lifecycle: it forwards visibility, pause and
 * init events to the record and gates the record's report by a sampling rate. After reportFinish
 * sets upLoadFinished, visibility events are ignored and isReady returns false, so the collector
 * stops offering data.
 */
package com.nordadex.apm.collect.launch.impl

import android.content.Context
import androidx.annotation.RestrictTo
import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.control.PixControlBean
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.report.IApmCollector
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class StartupCollector(
    private val record: StartupImpl,
    private val context: PixApmContext,
    private val launchSamplingRate: Int = 10
) : IApmCollector {

    //确保数据只上报一次.
    private val upLoadFinished = AtomicBoolean(false)

    init {
        // The record is registered with the context at construction, before any lifecycle event is
        // forwarded to it.
        record.registerCallback(context)
    }

    override fun onAppVisible() {
        if (upLoadFinished.get()) return
        record.onAppVisible()
    }

    override fun onAppInvisible() {
        if (upLoadFinished.get()) return
        record.onAppInvisible()
    }

    /**
     * Unlike the visibility events, pause is forwarded even after the upload has finished.
     */
    override fun onActivityPause() {
        record.onActivityPause()
    }

    override fun onInit(context: Context) {
        record.onInit(context)
    }

    override fun isReady(): Boolean {
        return !upLoadFinished.get() && record.isReady()
    }

    override fun report(): JSONObject? {
        // isSampled is given launchSamplingRate, which is 10 unless the caller passes another
        // value. When it returns false, the data is dropped with a log line and null is returned.
        if (PixControlBean.isSampled(launchSamplingRate)) {
            return record.report()
        }
        ApmLogger.log("Launch", "startup sampling drop data.")
        return null
    }

    override fun reportFinish() {
        upLoadFinished.set(true)
    }

    override fun getName() = "Launch"
}
