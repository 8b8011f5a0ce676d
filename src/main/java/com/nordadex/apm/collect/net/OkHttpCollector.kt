package com.nordadex.apm.collect.net

import android.content.Context
import com.nordadex.apm.collect.base.report.IApmCollector
import com.nordadex.apm.collect.net.interceptor.OkHttpHooker
import org.json.JSONObject

/**
 * The OKHTTP collector: on init it hands its lists and application to NetParams and installs the
 * event listener factory OkHttp clients take from OkHttpHooker; finished calls report themselves.
 */
class OkHttpCollector(private val config: NetInitConfig) : IApmCollector {

    override fun onInit(context: Context) {
        NetParams.application = config.getApplication()
        NetParams.okhttpURLWhiteList = config.getOkhttpURLWhiteList()
        NetParams.okhttpURLBlackList = config.getOkhttpURLBlackList()
        NetworkTool.setOkHttpHook()
        NetParams.isReady = true
    }

    /** The installed factory, for OkHttp clients built with it. */
    fun eventListenerFactory() = OkHttpHooker.eventListenerFactory

    override fun getName(): String = "OkHttp"

    override fun isReady(): Boolean = false

    override fun report(): JSONObject? = null

    override fun reportFinish() {}

    override fun onActivityPause() {}

    override fun onAppVisible() {}

    override fun onAppInvisible() {}
}
