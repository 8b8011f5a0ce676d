package com.nordadex.apm.collect.launch.impl

import android.app.Application

/**
 * The launch stages the app marks: application init, splash, ad, main page, custom scenes.
 */
interface IStartup {
    fun onApplicationInit(application: Application?)
    fun onSplashCreate()
    fun onSplashShow(hasFocus: Boolean)
    fun onAdLoad()
    fun onAdReady()
    fun onAdShow()
    fun onAdEnter()
    fun onAdEnd()
    fun onMainInit()
    fun onMainDataLoad()
    fun onMainDataLoadEnd()
    fun onMainShow(hasFocus: Boolean)
    fun onMainRenderStart()
    fun onMainRenderEnd()
    fun dataValid(valid: Boolean)
    fun setAdType(type: String)
    fun onCustomSceneStart(sceneKey: String)
    fun onCustomSceneEnd(sceneKey: String)
}
