/*
 * Holds the monitoring setup in one mutable object: the Application, a crash initializer, on/off
 * switches, three sampling rates and a looper monitor config. Each setter stores its argument and
 * returns the same instance, so calls can be chained, and each getter hands back the stored value.
 * Values are kept exactly as given, with no checks. Fields that are never set keep their defaults,
 * so the Application and the initializer read back as null until they are assigned.
 */
package com.nordadex.apm.config2

import android.app.Application
import com.nordadex.apm.collect.trace.looper.LooperConfig
import com.nordadex.apm.crash.base.IXCrashInitializer

class InitConfig {

    /**
     * Stays null until setApplication is called, so callers of getApplication must handle null.
     */
    private var applicationValue: Application? = null

    /**
     * Also nullable, and the setter accepts null, so a previously set initializer can be cleared.
     */
    private var xCrashInitializerValue: IXCrashInitializer? = null

    private var enableCustomErrorValue: Boolean = true

    private var enableCrashMonitorValue: Boolean = true

    fun setEnableCollectSlowMethodTree(enable: Boolean): InitConfig {
        enableCollectSlowMethodTreeValue = enable
        return this
    }

    /**
     * This flag and the logcat upload flag below default to false, while the other switches start
     * true.
     */
    private var enableCollectSlowMethodTreeValue: Boolean = false

    private var enableCustomErrorUploadOfLogcatValue: Boolean = false

    private var enableThreadJoinWhenUploadValue: Boolean = true

    private var isAutoDeleteTombstoneValue: Boolean = true

    private var enableCheckOOMValue: Boolean = true

    /**
     * All three sampling rates default to 10 and are stored without a range check.
     */
    private var crashSamplingRateValue: Int = 10

    private var anrSamplingRateValue: Int = 10

    private var customErrorSamplingRateValue: Int = 10

    /**
     * Each InitConfig builds its own LooperConfig when constructed. The getter returns this same
     * reference rather than a copy.
     */
    private var looperMonitorConfigValue: LooperConfig = LooperConfig()

    fun getApplication(): Application? {
        return applicationValue
    }

    /**
     * Takes a non-null Application, so once set, the value cannot be reset to null through this
     * method.
     */
    fun setApplication(application: Application): InitConfig {
        applicationValue = application
        return this
    }

    fun getXCrashInitializer(): IXCrashInitializer? {
        return xCrashInitializerValue
    }

    fun setXCrashInitializer(initializer: IXCrashInitializer?): InitConfig {
        xCrashInitializerValue = initializer
        return this
    }

    fun getEnableCustomError(): Boolean {
        return enableCustomErrorValue
    }

    fun setEnableCustomError(enable: Boolean): InitConfig {
        enableCustomErrorValue = enable
        return this
    }

    fun getEnableCrashMonitor(): Boolean {
        return enableCrashMonitorValue
    }

    fun setEnableCrashMonitor(enable: Boolean): InitConfig {
        enableCrashMonitorValue = enable
        return this
    }

    fun getEnableCustomErrorUploadOfLogcat(): Boolean {
        return enableCustomErrorUploadOfLogcatValue
    }

    fun getEnableThreadJoinWhenUpload(): Boolean {
        return enableThreadJoinWhenUploadValue
    }

    fun isAutoDeleteTombstone(): Boolean {
        return isAutoDeleteTombstoneValue
    }

    fun getEnableCheckOOM(): Boolean {
        return enableCheckOOMValue
    }

    fun getEnableCollectSlowMethodTree(): Boolean {
        return enableCollectSlowMethodTreeValue
    }

    fun setEnableCustomErrorUploadOfLogcat(enable: Boolean): InitConfig {
        this.enableCustomErrorUploadOfLogcatValue = enable
        return this
    }

    fun setEnableThreadJoinWhenUpload(enable: Boolean): InitConfig {
        this.enableThreadJoinWhenUploadValue = enable
        return this
    }

    fun setIsAutoDeleteTombstone(isAutoDelete: Boolean): InitConfig {
        this.isAutoDeleteTombstoneValue = isAutoDelete
        return this
    }

    fun setEnableCheckOOM(enable: Boolean): InitConfig {
        this.enableCheckOOMValue = enable
        return this
    }

    /**
     * Stores any Int. For example, setCrashSamplingRate(-5) makes getCrashSamplingRate() return
     * -5.
     */
    fun setCrashSamplingRate(crashSamplingRate: Int): InitConfig {
        this.crashSamplingRateValue = crashSamplingRate
        return this
    }

    fun getCrashSamplingRate(): Int {
        return crashSamplingRateValue
    }

    fun setANRSamplingRate(anrSamplingRate: Int): InitConfig {
        this.anrSamplingRateValue = anrSamplingRate
        return this
    }

    fun getAnrSamplingRate(): Int {
        return anrSamplingRateValue
    }

    fun setCustomErrorSamplingRate(customErrorSamplingRate: Int): InitConfig {
        this.customErrorSamplingRateValue = customErrorSamplingRate
        return this
    }

    fun getCustomErrorSamplingRate(): Int {
        return customErrorSamplingRateValue
    }

    /**
     * Replaces the whole looper config object; a reference taken earlier from the getter then no
     * longer belongs to this InitConfig.
     */
    fun setLooperMonitorConfig(looperConfig: LooperConfig): InitConfig {
        this.looperMonitorConfigValue = looperConfig
        return this
    }

    fun getLooperMonitorConfig(): LooperConfig {
        return this.looperMonitorConfigValue
    }
}
