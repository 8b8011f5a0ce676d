/*
 * Builds and runs the APM runtime from the init parameters. startConfig creates the lateinit
 * PixApmContext around a report supervisor filled from the builder. It then sets the debug and log
 * switches, gives that supervisor to ApmReporter, installs the optional log sink and starts the
 * collectors. getPixContext, release, the setters and getDiskSpaceCollector read context, so they
 * throw UninitializedPropertyAccessException if called before startConfig. Each setter writes both
 * the builder and the live supervisor, keeping the two in step.
 */
package com.nordadex.apm.collect.supervisor

import android.app.Application
import androidx.annotation.RestrictTo
import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.report.ApmReporter
import com.nordadex.apm.collect.base.report.ApmReportSupervisor
import com.nordadex.apm.collect.control.InitPixCollector
import com.nordadex.apm.diskspace.DiskSpaceCollector
import com.nordadex.apm.collect.pix.ApmPixAIO
import com.nordadex.apm.report.ReportLog

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PixAIOSupervisor(
    private val application: Application,
    private val builder: ApmPixAIO.InitParameters
) {

    private lateinit var context: PixApmContext

    companion object {
        private const val TAG = "PixAIOSupervisor"
    }

    fun getPixContext(): PixApmContext {
        return context
    }

    /**
     * The context has to exist before ApmReporter.init reads its supervisor, and the collectors
     * start last, after the debug flag, log switch and sink are set.
     */
    fun startConfig() {
        context = PixApmContext(
            application,
            ApmReportSupervisor(
                builder.isDebug(),
                builder.getChannel(),
                builder.getGid(),
                builder.getRegion(),
                builder.getAdvertisingId()
            )
        )

        // 设置调试信息
        PixApmContext.setDebug(builder.isDebug())
        // 设置Log开关
        ReportLog.setLogOpen(builder.isDebug())
        // 配置上报
        ApmReporter.init(context.getReportSupervisor())
        // 配置输出方式
        initPixAIOLog()
        // 数据收集器初始化
        InitPixCollector(context, builder).startInit()
    }

    fun release() {
        context.release()
    }

    private fun initPixAIOLog() {
        // When the builder has no sink, setLogger is not called.
        builder.getLogSink()?.let { ReportLog.setLogger(it) }
    }

    fun setGid(gid: String?) {
        builder.setGid(gid)
        context.getReportSupervisor().setGid(gid)
    }

    fun setChannel(channel: String?) {
        builder.setChannel(channel)
        context.getReportSupervisor().setChannel(channel)
    }

    fun setRegion(region: String?) {
        builder.setRegion(region)
        context.getReportSupervisor().setRegion(region)
    }

    fun setAdvertisingId(advertisingId: String?) {
        builder.setAdvertisingId(advertisingId)
        context.getReportSupervisor().setAdvertisingId(advertisingId)
    }

    fun getDiskSpaceCollector(): DiskSpaceCollector? {
        // The cast is nullable, so a missing DISK_SPACE collector gives null, while a collector of
        // another class throws ClassCastException.
        return context.getCollector(PixApmContext.ApmCollectorTypeEnum.DISK_SPACE) as DiskSpaceCollector?;
    }
}
