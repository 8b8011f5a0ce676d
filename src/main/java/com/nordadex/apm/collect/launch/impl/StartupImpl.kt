/*
 * Records SystemClock.elapsedRealtime() marks for each launch stage and turns them into one
 * "android_launch" JSON event. The stages are application init, splash create and show, ad load,
 * ready, show, enter and end, main page init, data load, render and show, first activity focus,
 * and custom scenes. Host code calls the on* hooks, and each hook keeps only its first mark; most
 * hooks also stop recording once the launch is flagged as interrupted. onInit's delayed check,
 * onAppVisible and onAppInvisible decide the launch type and may move the start time. Readiness is
 * pushed to the context's reportSupervisor, and report() then derives intervals from the stored
 * marks, dropping any that are non-positive or lack a start mark.
 */
package com.nordadex.apm.collect.launch.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.RestrictTo
import androidx.annotation.WorkerThread
import androidx.appcompat.view.WindowCallbackWrapper
import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.report.IApmCollector
import com.nordadex.apm.collect.base.utils.GsonHelper
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/** 启动指标详情采集
 * 1、首次页面创建，正常冷启动
 * 2、前台唤醒（APP未完成首次启动）
 * 3、切到后台
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class StartupImpl : IStartup, IApmCollector, Application.ActivityLifecycleCallbacks {

    /**
     * Launch start mark, where 0 means unset. onApplicationInit sets it first, then onInit's
     * delayed check may reset it to 0 or to the splash-create mark, and onAppVisible may fill it
     * in later.
     */
    @Volatile
    private var appInitTimestamp: Long = 0L

    /**
     * splash view show
     */
    @Volatile
    private var splashShowTimestamp: Long = 0L

    /**
     * splash view onCreate
     */
    @Volatile
    private var splashCreateTimestamp: Long = 0L

    /**
     * ad request
     */
    @Volatile
    private var adLoadTimestamp: Long = 0L

    /**
     * ad ready to show
     */
    @Volatile
    private var adReadyTimestamp: Long = 0L

    /**
     * ad is shown
     */
    @Volatile
    private var adShowTimestamp: Long = 0L

    /**
     * ad enter ad account
     */
    @Volatile
    private var adEnterTimestamp: Long = 0L

    /**
     * ad click close and end ad
     */
    @Volatile
    private var adEndTimestamp: Long = 0L

    /**
     * main home activity initial
     */
    @Volatile
    private var mainInitTimestamp: Long = 0L

    /**
     * main home activity load start
     */
    @Volatile
    private var mainLoadDataStartTimestamp: Long = 0L

    /**
     * main home activity load end
     */
    @Volatile
    private var mainLoadDataEndTimestamp: Long = 0L

    /**
     * main home activity show and window focus = true
     */
    @Volatile
    private var mainShowTimestamp: Long = 0L

    /**
     * main home activity start render
     */
    @Volatile
    private var mainRenderStartTimestamp: Long = 0L

    /**
     * main home activity render end
     */
    @Volatile
    private var mainRenderEndTimestamp: Long = 0L

    /**
     * first activity render, hook window callback
     */
    @Volatile
    private var firstActivityTimestamp: Long = 0L

    /**
     * launch be interrupt by user
     */
    @Volatile
    private var launchBeInterrupt = false

    /**
     * true if user background wake up app after run(launch）
     */
    @Volatile
    private var appWakeupIsBackground: Boolean = false

    /**
     * Set by registerCallback; until then, every reportReadyData call in this class is skipped
     * through the safe calls.
     */
    private var context: PixApmContext? = null

    /**
     * Ensures only one activity window ever gets the focus-tracking wrapper.
     */
    @Volatile
    private var isHookFirstActivityWindow = false

    /**
     * Raw marks keyed by stage name, custom scene key and "<key>_end", serialized whole into
     * startup_origin_info. A custom scene key equal to a stage key such as "app_init" overwrites
     * that stage's mark.
     */
    private var originStartupInfoMap = ConcurrentHashMap<String, Long>()

    /**
     * 自定义无顺序的区间
     * 如：活动自定义启动区间
     */
    @Volatile
    private var customSceneStartMap = ConcurrentHashMap<String, Long>()

    /**
     * 区间的耗时统计
     */
    @Volatile
    private var consumeTimeMap = ConcurrentHashMap<String, Long>()

    /**
     * Reported as ad_type; report() replaces it with "none" when no positive ad show interval
     * exists.
     */
    @Volatile
    private var adType: String = "unknow"

    /**
     * While false, isReady() returns false even for an interrupted launch.
     */
    @Volatile
    private var dataValid = AtomicBoolean(true)

    /**
     * Set on the first onAppVisible and read by onInit's delayed check, so a launch that reached
     * the foreground within 500 ms is not treated as a background wakeup.
     */
    @Volatile
    private var isAppVisibleOnce = AtomicBoolean(false)

    /**
     * 切入方式
     * 默认冷启动，1 冷启动 2 启动被中断 3 后台唤醒
     */
    @Volatile
    private var launchType = 1

    /**
     * Application 初始化到闪屏创建超过该时长（ms），视为一次后台唤醒
     */
    private val wakeupThresholdTime = 5000

    /**
     * time interval in ms, zero or negative becomes 0
     */
    private fun checkValueNotNull(timeInterval: Long): Int {
        // Clamps so that report's "> 0" checks drop missing or out-of-order pairs, e.g. 1200 -
        // 1500 gives 0 and the key is omitted.
        return if (timeInterval <= 0) {
            0
        } else {
            timeInterval.toInt()
        }
    }

    /**
     * true when every started custom scene has ended
     */
    fun consumeDataIsReady(): Boolean {
        // consumeTimeMap only gains a key when a scene ends with a positive interval, while
        // customSceneStartMap holds every started scene and never shrinks. Equal sizes therefore
        // mean each started scene has ended, e.g. 2 started and 1 ended gives false. A scene that
        // never ends, or ends with a zero interval, keeps this false.
        val customStartKeys = consumeTimeMap.size
        val customEndKeys = customSceneStartMap.size
        return customStartKeys == customEndKeys
    }

    fun registerCallback(context: PixApmContext) {
        this.context = context
    }

    override fun onAppVisible() {
        isAppVisibleOnce.getAndSet(true)
        // Only a launch flagged as a background wakeup by onInit's delayed check gets a new start
        // mark here.
        if (!appWakeupIsBackground) return
        //应用未完成首次启动，下一次启动为唤醒，则赋一个实时时间
        if (appInitTimestamp <= 0 && splashCreateTimestamp <= 0) {
            //第一次切到前台时启动，按照唤醒重新赋一个实时时间
            appInitTimestamp = SystemClock.elapsedRealtime()
            // Overwrites the 0 that onInit stored, so the raw map matches the new start.
            originStartupInfoMap["app_init"] = appInitTimestamp
        }
    }

    /**
     * 首页未展示就切到后台，视为启动中断
     */
    override fun onAppInvisible() {
        //执行启动中断
        if (mainShowTimestamp <= 0) {
            // From here on, most stage hooks ignore calls and isReady() returns true without a
            // main show mark.
            launchBeInterrupt = true
            // Only a cold launch becomes type 2; a background wakeup keeps type 3.
            if (launchType == 1) {
                launchType = 2
            }
            //主动触发上报
            context?.reportSupervisor?.reportReadyData()
        }
    }

    /**
     * ready when data is valid and the launch was interrupted or the main page is shown
     */
    override fun isReady(): Boolean {
        // Invalid data blocks reporting regardless of launch state.
        if (!dataValid.get()) return false
        if (launchBeInterrupt) return true
        if (mainShowTimestamp <= 0) {
            ApmLogger.info("Launch", "Not ready now!")
            return false
        }
        return true
    }

    override fun reportFinish() {
    }

    override fun onActivityPause() {
        // Pausing before data load has ended does not trigger a report.
        if (mainLoadDataEndTimestamp <= 0) return
        context?.reportSupervisor?.reportReadyData()
    }

    @WorkerThread
    override fun report(): JSONObject {
        val timeJson = JSONObject()
        timeJson.put("event_name", "android_launch")
        timeJson.put("event_source", 1)
        timeJson.put("event_time", System.currentTimeMillis())
        timeJson.put("launch_type", launchType)
        //custom scene
        if (consumeTimeMap.isNotEmpty()) {
            // Copies non-empty keys only, so an empty scene key is kept out of
            // custom_event_params.
            val temp = HashMap<String, Long>()
            for (entry in consumeTimeMap.entries) {
                if (!TextUtils.isEmpty(entry.key)) {
                    val timeConsume = entry.value
                    temp[entry.key] = timeConsume
                    ApmLogger.debug("Launch", "consumeTimeEvent: ${entry.key}:${timeConsume}")
                }
            }
            val consumeTimeEvent = GsonHelper.INSTANCE.toString(temp)
            /**
             * custom event consume time
             */
            timeJson.put(
                "custom_event_params",
                if (consumeTimeEvent.isNullOrEmpty()) {
                    ""
                } else {
                    consumeTimeEvent
                }
            )
        }
        //app init to splash show 启动到闪屏展示指标
        val fsAdTime =
            checkValueNotNull(splashShowTimestamp - appInitTimestamp)
        if (fsAdTime > 0 && appInitTimestamp > 0) {
            timeJson.put("startup_time", fsAdTime)
        }
        //ad request to ad ready 请求加载到可播放指标
        val adLoadTime =
            checkValueNotNull(adReadyTimestamp - adLoadTimestamp)
        if (adLoadTime > 0 && adLoadTimestamp > 0) {
            timeJson.put("ad_load_time", adLoadTime)
        }
        //ad show to ad end 广告播放到销毁指标
        var adShowTime =
            checkValueNotNull(adEndTimestamp - adShowTimestamp)
        if (adShowTime > 0 && adShowTimestamp > 0) {
            //如果进入广告账户了 广告播放时间不包括 广告到进入 的时间
            if (adEnterTimestamp > 0) {
                adShowTime =
                    checkValueNotNull(adEnterTimestamp - adShowTimestamp)
            }
            timeJson.put("ad_show_time", adShowTime)
        } else {
            adType = "none"
        }
        timeJson.put("ad_type", adType)
        //render 渲染时间指标
        val renderTime = when {
            mainRenderStartTimestamp > 0 && mainRenderEndTimestamp > 0 -> {
                checkValueNotNull(mainRenderEndTimestamp - mainRenderStartTimestamp)
            }
            mainRenderStartTimestamp > 0 -> {
                checkValueNotNull(mainShowTimestamp - mainRenderStartTimestamp)
            }
            mainRenderEndTimestamp > 0 -> {
                checkValueNotNull(mainRenderEndTimestamp - mainInitTimestamp)
            }
            else -> {
                checkValueNotNull(mainShowTimestamp - mainInitTimestamp)
            }
        }
        // An interval computed against a missing init mark is dropped here, e.g. render end 5000
        // with init 0 and no render start.
        if (renderTime > 0 && (mainInitTimestamp > 0 || mainRenderStartTimestamp > 0)) {
            timeJson.put("homepage_render_time", renderTime)
        }
        //app start all 启动总时长指标
        var appStartAll =
            checkValueNotNull(mainShowTimestamp - appInitTimestamp)
        if (appStartAll > 0 && appInitTimestamp > 0) {
            //如果进入广告账户了 启动时长不包括 广告到进入 的时间
            if (adEnterTimestamp > 0 && mainInitTimestamp - adEnterTimestamp > 0) {
                appStartAll =
                    checkValueNotNull(appStartAll - (mainInitTimestamp - adEnterTimestamp))
            }
            timeJson.put("app_start_all_time", appStartAll)
        }
        //load data 首页加载到加载完成指标
        val loadDataTime =
            checkValueNotNull(mainLoadDataEndTimestamp - mainLoadDataStartTimestamp)
        if (loadDataTime > 0 && mainLoadDataStartTimestamp > 0) {
            timeJson.put(
                "homepage_load_time",
                loadDataTime
            )
        }
        //first activity init 启动到第一次创建页面
        val initFirstActivityTime =
            checkValueNotNull(firstActivityTimestamp - appInitTimestamp)
        if (initFirstActivityTime > 0 && appInitTimestamp > 0) {
            timeJson.put(
                "first_activity_time",
                initFirstActivityTime
            )
        }
        // Includes every raw mark, including any reset to 0 by onInit.
        timeJson.put("startup_origin_info", GsonHelper.INSTANCE.toString(originStartupInfoMap))
        ApmLogger.debug("Launch", "report over")
        ApmLogger.debug(
            "Launch",
            ("splashShowTimestamp:$splashShowTimestamp,appInitTimestamp:$appInitTimestamp" +
                    ",adReadyTimestamp:$adReadyTimestamp,adLoadTimestamp:$adLoadTimestamp" +
                    ",adEnterTimestamp:$adEnterTimestamp,adEndTimestamp:$adEndTimestamp" +
                    ",mainRenderStartTimestamp:$mainRenderStartTimestamp,mainRenderEndTimestamp:$mainRenderEndTimestamp," +
                    "adShowTimestamp:$adShowTimestamp,mainShowTimestamp:$mainShowTimestamp" +
                    ",mainInitTimestamp:$mainInitTimestamp,mainLoadDataEndTimestamp:$mainLoadDataEndTimestamp" +
                    ",mainLoadDataTimestamp:$mainLoadDataStartTimestamp,launchType:$launchType")
        )
        ApmLogger.debug("Launch", "json: $timeJson")
        return timeJson
    }

    override fun getName(): String {
        return "Launch"
    }

    override fun onInit(context: Context) {
        // The check runs 500 ms later on the main thread, so onSplashCreate and onAppVisible have
        // time to run first.
        Handler(Looper.getMainLooper()).postDelayed({
            //应用未曾到前台且闪屏未创建，视为后台唤醒
            if (!isAppVisibleOnce.get() && splashCreateTimestamp == 0L) {
                appWakeupIsBackground = true
                if (launchType == 1) {
                    launchType = 3
                }
                appInitTimestamp = 0L
            }
            //初始化到闪屏创建超过阈值，视为后台唤醒，以闪屏创建时间为启动时间
            if (splashCreateTimestamp > 0 && appInitTimestamp > 0 &&
                splashCreateTimestamp - appInitTimestamp > wakeupThresholdTime
            ) {
                appWakeupIsBackground = true
                if (launchType == 1) {
                    launchType = 3
                }
                appInitTimestamp = splashCreateTimestamp
            }
            // Written even when the start was reset to 0.
            originStartupInfoMap["app_init"] = appInitTimestamp
        }, 500)
    }

    override fun onApplicationInit(application: Application?) {
        // Only the first call records the start and registers lifecycle callbacks; the
        // registration is what makes onActivityCreated install the window wrapper.
        if (launchBeInterrupt || appInitTimestamp > 0) return
        appInitTimestamp = SystemClock.elapsedRealtime()
        originStartupInfoMap["app_init"] = appInitTimestamp
        application?.registerActivityLifecycleCallbacks(this)
    }

    //irrelevant to application create
    override fun onSplashCreate() {
        // Like the ad and main hooks below, this keeps the first mark only and ignores calls after
        // interruption.
        if (launchBeInterrupt || splashCreateTimestamp > 0) return
        splashCreateTimestamp = SystemClock.elapsedRealtime()
        originStartupInfoMap["splash_create"] = splashCreateTimestamp
    }

    //irrelevant to application create
    override fun onSplashShow(hasFocus: Boolean) {
        // Focus loss never records, so the mark is the first moment the splash window has focus.
        if (!hasFocus) return
        if (launchBeInterrupt || splashShowTimestamp > 0) return
        if (hasFocus) {
            splashShowTimestamp = SystemClock.elapsedRealtime()
            originStartupInfoMap["splash_show"] = splashShowTimestamp
        }
    }

    override fun onAdLoad() {
        if (launchBeInterrupt || adLoadTimestamp > 0) return
        adLoadTimestamp = SystemClock.elapsedRealtime()
        originStartupInfoMap["ad_load"] = adLoadTimestamp
    }

    override fun onAdReady() {
        if (launchBeInterrupt || adReadyTimestamp > 0) return
        adReadyTimestamp = SystemClock.elapsedRealtime()
        originStartupInfoMap["ad_ready"] = adReadyTimestamp
    }

    override fun onAdShow() {
        if (launchBeInterrupt || adShowTimestamp > 0) return
        adShowTimestamp = SystemClock.elapsedRealtime()
        originStartupInfoMap["ad_show"] = adShowTimestamp
    }

    override fun onAdEnter() {
        if (launchBeInterrupt || adEnterTimestamp > 0) return
        adEnterTimestamp = SystemClock.elapsedRealtime()
        originStartupInfoMap["ad_enter"] = adEnterTimestamp
    }

    override fun onAdEnd() {
        if (launchBeInterrupt || adEndTimestamp > 0) return
        adEndTimestamp = SystemClock.elapsedRealtime()
        originStartupInfoMap["ad_end"] = adEndTimestamp
    }

    override fun onMainInit() {
        if (launchBeInterrupt || mainInitTimestamp > 0) return
        mainInitTimestamp = SystemClock.elapsedRealtime()
        originStartupInfoMap["main_init"] = mainInitTimestamp
    }

    //irrelevant to main create
    override fun onMainDataLoad() {
        // Unlike most stage hooks, the data load hooks are not gated by interruption, so they
        // still record after the app went to the background early.
        if (mainLoadDataStartTimestamp > 0) return
        mainLoadDataStartTimestamp = SystemClock.elapsedRealtime()
        originStartupInfoMap["main_load_start"] = mainLoadDataStartTimestamp
    }

    //irrelevant to main create
    override fun onMainDataLoadEnd() {
        if (mainLoadDataEndTimestamp > 0) return
        mainLoadDataEndTimestamp = SystemClock.elapsedRealtime()
        originStartupInfoMap["main_load_end"] = mainLoadDataEndTimestamp
        // onMainShow makes the mirror check, so whichever of main show and data load end arrives
        // last triggers the report, provided custom scenes are done.
        if (mainShowTimestamp > 0 && consumeDataIsReady()) {
            context?.reportSupervisor?.reportReadyData()
        }
    }

    //irrelevant to main create
    override fun onMainShow(hasFocus: Boolean) {
        if (launchBeInterrupt || mainShowTimestamp > 0) return
        // Only a focus gain records; a focus loss leaves the mark unset for a later call.
        if (hasFocus) {
            mainShowTimestamp = SystemClock.elapsedRealtime()
            originStartupInfoMap["main_show"] = mainShowTimestamp
            if (mainLoadDataEndTimestamp > 0 && consumeDataIsReady()) {
                context?.reportSupervisor?.reportReadyData()
            }
        }
    }

    //irrelevant to main create
    override fun onMainRenderStart() {
        if (launchBeInterrupt || mainRenderStartTimestamp > 0) return
        mainRenderStartTimestamp = SystemClock.elapsedRealtime()
        originStartupInfoMap["main_render_start"] = mainRenderStartTimestamp
    }

    //irrelevant to main create
    override fun onMainRenderEnd() {
        if (launchBeInterrupt || mainRenderEndTimestamp > 0) return
        mainRenderEndTimestamp = SystemClock.elapsedRealtime()
        originStartupInfoMap["main_render_end"] = mainRenderEndTimestamp
    }

    override fun dataValid(valid: Boolean) {
        // Setting false blocks isReady() until set back to true.
        dataValid.set(valid)
    }

    override fun setAdType(type: String) {
        // report() may replace this with "none" when no ad show interval exists.
        adType = type
    }

    /**
     * 自定义事件，无顺序时间区间
     * 如活动方自行埋入
     */
    override fun onCustomSceneStart(sceneKey: String) {
        // The first start wins. Since start entries are never removed, a key that has already
        // ended cannot be restarted.
        if (!customSceneStartMap.containsKey(sceneKey)) {
            val timestamp = SystemClock.elapsedRealtime()
            customSceneStartMap[sceneKey] = timestamp
            originStartupInfoMap[sceneKey] = timestamp
        }
    }

    /**
     * 自定义事件结束
     */
    override fun onCustomSceneEnd(sceneKey: String) {
        if (customSceneStartMap.containsKey(sceneKey)) {
            // The start entry stays after ending, so a repeated end call recomputes from the same
            // start and overwrites the interval with a longer one.
            val startTime = customSceneStartMap[sceneKey]!!
            val endTime = SystemClock.elapsedRealtime()
            val timeInterval = endTime - startTime
            // A zero interval is not stored, which leaves consumeDataIsReady() false for good.
            if (timeInterval > 0) {
                consumeTimeMap[sceneKey] = timeInterval
                originStartupInfoMap["${sceneKey}_end"] = endTime
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Double-checked under the lock so only the first created activity is wrapped, even if
        // callbacks arrive on several threads.
        if (isHookFirstActivityWindow) return
        synchronized(this) {
            if (isHookFirstActivityWindow) return
            isHookFirstActivityWindow = true
        }
        try {
            val originCallback = activity.window.callback
            if (originCallback != null) {
                // The wrapper forwards to the original through super, then on the first focus
                // change of either kind records the mark and puts the original callback back.
                // After an interruption it returns early and stays installed, only forwarding.
                activity.window.callback = object : WindowCallbackWrapper(activity.window.callback) {
                    override fun onWindowFocusChanged(hasFocus: Boolean) {
                        super.onWindowFocusChanged(hasFocus)
                        if (launchBeInterrupt) return
                        //首个Activity获得焦点，记录时间并还原原始callback
                        if (firstActivityTimestamp <= 0) {
                            firstActivityTimestamp = SystemClock.elapsedRealtime()
                            activity.window.callback = originCallback
                        }
                    }
                }
            } else {
                ApmLogger.warn("Launch", "awc is ${activity.window.callback}")
            }
            // Runs whether or not the wrapper was installed, so later activities are never
            // touched.
            activity.application?.unregisterActivityLifecycleCallbacks(this)
        } catch (e: Throwable) {
            // Any failure while wrapping or unregistering is logged and does not reach the host
            // app.
            ApmLogger.error("Launch", "register failure", e)
        }
    }

    /**
     * The remaining lifecycle callbacks are required by the interface and unused here.
     */
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
