/*
 * Forwards leak custom params to the reporter of the LEAK collector, which is looked up on each
 * call. When the supervisor, context or collector is missing, the call is skipped.
 */
package com.nordadex.apm.collect.pix

import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.leak.LeakCollector
import com.nordadex.apm.collect.leak.base.ILeakAssist

object ApmLeak : ILeakAssist {

    private fun getLeakAssist(): ILeakAssist? {
        val context = ApmPixAIO.getSupervisor()?.getPixContext()
        return (context?.getCollector(PixApmContext.ApmCollectorTypeEnum.LEAK) as LeakCollector?)?.getReporter()
    }

    override fun putCustomParams(key: String, value: String) {
        getLeakAssist()?.putCustomParams(key, value)
    }
}
