package com.nordadex.apm.crash.core

import android.content.Context
import com.nordadex.apm.crash.base.IXCrashInitializer
import xcrash.ICrashCallback
import xcrash.m

/**
 * The same callback is passed to r, G and g, and the last value is the "pixcrash" folder under the
 * app's external files directory.
 */
class DefaultXCrashInitializer : IXCrashInitializer {
    override fun init(context: Context, callback: ICrashCallback) {
        m.f(
            context,
            m.b()
                .B(true)
                .w(false)
                .N(false)
                .r(callback)
                .L(true)
                .v(true)
                .S(true)
                .G(callback)
                .g(callback)
                .p(true)
                .h(false)
                .T(2)
                .D(
                    context.getExternalFilesDir("pixcrash").toString()
                )
        )
    }
}
