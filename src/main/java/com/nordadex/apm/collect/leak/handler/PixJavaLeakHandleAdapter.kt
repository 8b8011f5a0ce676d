/*
 * Adapts a Java leak report, held as a JSONObject under the leak_info key, into a PixLeakBean
 * typed java. parseInfo must run first, because it stores the report that createBean later reads.
 */
package com.nordadex.apm.collect.leak.handler

import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.crash.bean.PixLeakBean
import com.nordadex.apm.crash.utils.LeakParserUtil
import org.json.JSONObject

class PixJavaLeakHandleAdapter : BaseLeakHandleAdapter() {
    private var mLeakLog: JSONObject? = null

    override fun parseInfo(map: Map<String, Any>) {
        try {
            BlockTrace.enterMethod(7026)
            // A missing key yields null, while a value of any other type makes the cast throw.
            mLeakLog = map["leak_info"] as JSONObject?
        } finally {
            BlockTrace.exitMethod(7026)
        }
    }

    override fun createBean(): PixLeakBean {
        try {
            BlockTrace.enterMethod(7027)
            val bean = super.createBean()
            // optString returns an empty string, not null, when now_time is absent. So the
            // fallback below runs only when the report or its running_info object is missing.
            val timeStr = mLeakLog?.optJSONObject("running_info")?.optString("now_time")
            bean.event_time = if(timeStr != null){
                LeakParserUtil.deFormatTime(timeStr)
            } else {
                ApmLogger.d("PIX_Crash_Leak", "leak time load fail")
                System.currentTimeMillis()
            }
            bean.leak_info = mLeakLog
            bean.type = "java"
            return bean
        } finally {
            BlockTrace.exitMethod(7027)
        }
    }
}
