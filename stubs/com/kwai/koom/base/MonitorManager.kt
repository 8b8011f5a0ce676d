// Stand-in for KOOM's base module (com.kwai.koom.base, not served on Maven Central): the monitor
// registry, build info, application and thread helpers the APM's leak and OOM code calls. KOOM is a
// native heap and fork-dump monitor, a device-level tool; this keeps the calls running without it.
package com.kwai.koom.base

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Process

/** A monitor's configuration, as handed to MonitorManager. */
abstract class MonitorConfig<M>

object MonitorManager {
    private val configs = LinkedHashMap<Class<*>, MonitorConfig<*>>()

    @JvmStatic
    lateinit var application: Application
        private set

    /** Takes the application once and follows its activities (for isForeground, currentActivity). */
    @JvmStatic
    @Synchronized
    fun init(application: Application) {
        if (::application.isInitialized) return
        this.application = application
        application.registerActivityLifecycleCallbacks(ActivityTracker)
    }

    @JvmStatic
    @Synchronized
    fun addMonitorConfig(config: MonitorConfig<*>): MonitorManager {
        configs[config.javaClass] = config
        return this
    }

    @Synchronized
    internal fun <C : MonitorConfig<*>> configOf(type: Class<C>): C? = type.cast(configs[type])
}

object MonitorBuildConfig {
    @JvmStatic
    val ROM: String get() = Build.MANUFACTURER ?: "unknown"
}

/** Whether the application has a started activity. */
val Application.isForeground: Boolean
    get() = ActivityTracker.started > 0

/** The last resumed activity, if any is alive. */
val Application.currentActivity: Activity?
    get() = ActivityTracker.current

internal object ActivityTracker : Application.ActivityLifecycleCallbacks {
    @Volatile var started = 0
    @Volatile var current: Activity? = null
    override fun onActivityCreated(activity: Activity, savedInstanceState: android.os.Bundle?) {}
    override fun onActivityStarted(activity: Activity) { started++ }
    override fun onActivityResumed(activity: Activity) { current = activity }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) { if (started > 0) started-- }
    override fun onActivitySaveInstanceState(activity: Activity, outState: android.os.Bundle) {}
    override fun onActivityDestroyed(activity: Activity) { if (current === activity) current = null }
}

private val monitorThread: Handler by lazy {
    val thread = HandlerThread("koom-monitor").apply { isDaemon = true }
    thread.start()
    Handler(thread.looper)
}

/** Runs the block on the monitor thread, after delayMills. */
fun async(delayMills: Long = 0L, block: () -> Unit) {
    monitorThread.postDelayed(block, delayMills)
}

fun isMainProcess(): Boolean {
    val app = runCatching { MonitorManager.application }.getOrNull() ?: return false
    val am = app.getSystemService(android.content.Context.ACTIVITY_SERVICE) as android.app.ActivityManager
    return am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName == app.packageName
}

fun isArm64(): Boolean = Build.SUPPORTED_64_BIT_ABIS.any { it == "arm64-v8a" }
