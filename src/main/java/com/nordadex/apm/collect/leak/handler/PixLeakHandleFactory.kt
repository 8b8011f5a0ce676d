/*
 * Picks the leak adapter for a crash type string by comparing it with the JAVA and Native enum
 * type values. It returns a new adapter on each call and null for any other type, which callers
 * must handle.
 */
package com.nordadex.apm.collect.leak.handler

import com.nordadex.apm.collect.leak.bean.LeakTypeEnum
import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.crash.base.IDataHandleAdapter
import com.nordadex.apm.crash.bean.PixLeakBean

object PixLeakHandleFactory {
    fun createLeakInfoAdapter(crashType: String): IDataHandleAdapter<Map<String, Any>, PixLeakBean>? {
        try {
            BlockTrace.enterMethod(7028)
            val result: IDataHandleAdapter<Map<String, Any>, PixLeakBean>? = if(crashType == LeakTypeEnum.JAVA.type){
                PixJavaLeakHandleAdapter()
            }else if(crashType == LeakTypeEnum.Native.type){
                PixNativeLeakHandleAdapter()
            }else {null}
            return result
        } finally {
            BlockTrace.exitMethod(7028)
        }
    }
}
