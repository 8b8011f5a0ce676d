/*
 * Adapts a native leak report, held as a JSONArray under leak_info, into a PixLeakBean typed
 * native.
 */
package com.nordadex.apm.collect.leak.handler

import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.crash.bean.PixLeakBean
import org.json.JSONArray

class PixNativeLeakHandleAdapter : BaseLeakHandleAdapter() {
    private var mLeakLog: JSONArray? = null

    override fun parseInfo(map: Map<String, Any>) {
        try {
            BlockTrace.enterMethod(7030)
            mLeakLog = map["leak_info"] as JSONArray?
        } finally {
            BlockTrace.exitMethod(7030)
        }
    }

    override fun createBean(): PixLeakBean {
        try {
            BlockTrace.enterMethod(7031)
            val bean = super.createBean()
            // Unlike the Java adapter, the event time is never read from the report. It is always
            // the moment createBean runs.
            bean.event_time = System.currentTimeMillis()
            bean.leak_info = mLeakLog
            bean.type = "native"
            return bean
        } finally {
            BlockTrace.exitMethod(7031)
        }
    }
}
