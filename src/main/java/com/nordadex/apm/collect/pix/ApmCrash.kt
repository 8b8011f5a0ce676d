/*
 * Public crash entry point that looks up the CRASH collector from the supervisor's context on
 * every call. It forwards custom params, caught exceptions and report switches to that collector's
 * reporter.
 */
package com.nordadex.apm.collect.pix

import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.config2.CrashCollector
import com.nordadex.apm.crash.base.ICrashAssist
import com.nordadex.apm.crash.bean.CrashTypeEnum

object ApmCrash : ICrashAssist {
    private fun getCrashAssist(): ICrashAssist? {
        //获取Crash数据收集器.
        val context = ApmPixAIO.getSupervisor()?.getPixContext()
        // This is null when the supervisor, context or collector is absent, and then the calling
        // method does nothing.
        return (context?.getCollector(PixApmContext.ApmCollectorTypeEnum.CRASH) as CrashCollector?)?.reporter
    }

    override fun putCustomParams(key: String, value: String) {
        getCrashAssist()?.putCustomParams(key, value)
    }

    override fun postCatchedException(
        tr: Throwable,
        errorSource: Int
    ) {
        getCrashAssist()?.postCatchedException(tr, errorSource)
    }

    override fun closeReport(type: CrashTypeEnum, isClose: Boolean) {
        getCrashAssist()?.closeReport(type, isClose)
    }
}
