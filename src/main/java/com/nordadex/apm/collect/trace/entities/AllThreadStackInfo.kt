package com.nordadex.apm.collect.trace.entities

import org.json.JSONObject

/** The stacks of the sampled threads at the time of a block, as reported under "trace_stack_info". */
data class AllThreadStackInfo(val stackInfo: String, val time: String) {
    override fun toString(): String =
        JSONObject().put("stack_info", stackInfo).put("time", time).toString()
}
