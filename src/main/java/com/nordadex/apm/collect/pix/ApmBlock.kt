/*
 * Lets callers add block custom params by passing each key and value to BlockTrace, and logs
 * instead of throwing when that call fails.
 */
package com.nordadex.apm.collect.pix

import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.collect.trace.IBlockAssist

object ApmBlock : IBlockAssist {
    override fun putCustomParams(key: String, value: String) {
        //失败时只记录日志，不向外抛出.
        try {
            BlockTrace.putCustomParams(key, value)
        } catch (e: Throwable) {
            ApmLogger.log("Block", "can't add block")
        }
    }
}
