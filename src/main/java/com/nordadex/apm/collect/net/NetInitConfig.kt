/*
 * Builder-style holder for network monitoring settings. Each setter stores one value and returns
 * the same instance so calls can be chained. The getters hand back whatever was set, and until
 * then the lists and application are null and the sampling rate is 10.
 */
package com.nordadex.apm.collect.net

import android.app.Application

class NetInitConfig {
    private var application: Application? = null
    private var okhttpURLWhiteList: ArrayList<String>? = null
    private var okhttpURLBlackList: ArrayList<String>? = null
    /**
     * There is no range check here or in its setter, so any Int is kept.
     */
    private var samplingRate = 10

    fun getApplication(): Application? {
        return application
    }

    fun getOkhttpURLBlackList(): ArrayList<String>? {
        return okhttpURLBlackList
    }

    fun getOkhttpURLWhiteList(): ArrayList<String>? {
        return okhttpURLWhiteList
    }

    fun getSamplingRate(): Int {
        return samplingRate
    }

    fun setApplication(application: Application): NetInitConfig {
        this.application = application
        return this
    }

    /**
     * OkHttp url white list
     */
    fun setOkhttpURLWhiteList(urlWhiteList: ArrayList<String>?): NetInitConfig {
        // The caller's list reference is stored without copying, so later changes to it show
        // through the getter.
        this.okhttpURLWhiteList = urlWhiteList
        return this
    }

    /**
     * OkHttp url black list
     */
    fun setOkhttpURLBlackList(urlBlackList: ArrayList<String>?): NetInitConfig {
        this.okhttpURLBlackList = urlBlackList
        return this
    }

    /**
     * default is 10
     */
    fun setOkhttpSamplingRate(samplingRate: Int): NetInitConfig {
        this.samplingRate = samplingRate
        return this
    }
}
