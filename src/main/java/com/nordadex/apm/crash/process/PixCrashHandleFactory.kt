/*
 * Maps a crash type string to a new handler for that type, returning null for any unrecognized
 * string. Creating a fresh instance per call keeps per-call state, such as PixAnrHandle's parsed
 * fields, apart.
 */
package com.nordadex.apm.crash.process

import com.nordadex.apm.crash.base.IDataHandleAdapter
import com.nordadex.apm.crash.bean.CrashTypeEnum

object PixCrashHandleFactory {
    fun createCrashHandleAdapter(crashType: String): IDataHandleAdapter<Map<String, String>, *>? {
        return when (crashType) {
            CrashTypeEnum.JAVA.type -> {
                PixJavaCrashHandle()
            }
            CrashTypeEnum.Native.type -> {
                PixNativeCrashHandle()
            }
            CrashTypeEnum.ANR.type -> {
                PixAnrHandle()
            }
            CrashTypeEnum.ERROR.type -> {
                PixCustomErrorHandle()
            }
            else -> {
                null
            }
        }
    }
}
