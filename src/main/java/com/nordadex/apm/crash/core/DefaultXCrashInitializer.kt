package com.nordadex.apm.crash.core

import android.content.Context
import com.nordadex.apm.crash.base.IXCrashInitializer
import xcrash.ICrashCallback
import xcrash.XCrash

/**
 * The same callback is passed for Java, native and ANR crashes, and the log directory is the "pixcrash" folder under the
 * app's external files directory, or xCrash's default directory when external storage is unavailable.
 */
class DefaultXCrashInitializer : IXCrashInitializer {
    override fun init(context: Context, callback: ICrashCallback) {
        XCrash.init(
            context,
            XCrash.InitParameters()
                .setJavaRethrow(true)
                .setJavaDumpFds(false)
                .setJavaDumpNetworkInfo(false)
                .setJavaCallback(callback)
                .setNativeRethrow(true)
                .setNativeDumpAllThreads(true)
                .setNativeDumpMap(true)
                .setNativeCallback(callback)
                .setAnrCallback(callback)
                .setAnrRethrow(true)
                .setAnrCheckProcessState(false)
                .setPlaceholderCountMax(2)
                .setLogDir(
                    context.getExternalFilesDir("pixcrash")?.toString()
                )
        )
    }
}
