/*
 * Holds process-wide OkHttp hooks for other code to read: an EventListener factory that by default
 * returns EventListener.NONE, and separate lists of application and network interceptors. The
 * factory is replaced on install, while the lists are only appended to: null is ignored and
 * duplicates are kept.
 */
package com.nordadex.apm.collect.net.interceptor

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Interceptor
import kotlin.jvm.JvmField

object OkHttpHooker {

    @JvmField
    var eventListenerFactory: EventListener.Factory =
        object : EventListener.Factory {
            override fun create(call: Call): EventListener {
                return EventListener.NONE
            }
        }
    @JvmField
    var globalInterceptors: MutableList<Interceptor> = ArrayList()
    @JvmField
    var globalNetworkInterceptors: MutableList<Interceptor> = ArrayList()

    fun installEventListenerFactory(factory: EventListener.Factory) {
        eventListenerFactory = factory
    }

    fun installInterceptor(interceptor: Interceptor?) {
        if (interceptor != null) {
            globalInterceptors.add(interceptor)
        }
    }

    fun installNetworkInterceptor(networkInterceptor: Interceptor?) {
        if (networkInterceptor != null) {
            globalNetworkInterceptors.add(networkInterceptor)
        }
    }
}
