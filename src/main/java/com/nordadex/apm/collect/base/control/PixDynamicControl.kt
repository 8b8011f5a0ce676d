/*
 * Fetches a remote sampling-control config over HTTP, keeps it in shared preferences and exposes
 * it to the rest of the collector. A caller builds an InitConfig and passes it to init, which
 * first loads the cached config into mCurrentConfig and mControlState, then starts a fetch only
 * when the last successful fetch is older than the expiry that mControlState reports. The fetch
 * runs asynchronously through RetryWork and only writes the new config and its timestamp to
 * preferences. The in-memory state therefore changes only when init reads the cache again.
 */
package com.nordadex.apm.collect.base.control

import android.app.Application
import android.content.Context
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.utils.AppUtil
import com.nordadex.apm.collect.base.utils.HttpHelper
import com.nordadex.apm.collect.base.utils.RetryWork
import com.nordadex.apm.report.GDPRManager
import com.nordadex.apm.report.error.SharedPrefsUtils
import com.nordadex.apm.report.error.addSignHeader
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Remote control: fetches the sampling control config from the server and caches it locally.
 */
object PixDynamicControl {

    /**
     * Chained builder whose setters each return the same instance; every field stays null until
     * set, except mIsDebug and mSdkVersion, which have defaults.
     */
    class InitConfig {
        var mContext: Application? = null
        var mIsDebug = false
        var mAccessKey: String? = null
        var mAppKey: String? = null
        var mAppSecret: String? = null
        var mChannel: String? = null
        var mOsVersion: String? = null
        var mDeviceModel: String? = null
        var mSdkVersion: String = "1.0.0"
        var mAppVersion: String? = null
        var mBrand: String? = null
        fun setContext(context: Context): InitConfig {
            // Stores the application context, not the given one, so the object keeps no Activity
            // alive; the cast assumes applicationContext is an Application.
            this.mContext = context.applicationContext as Application
            return this
        }

        fun setDebug(isDebug: Boolean): InitConfig {
            mIsDebug = isDebug
            return this
        }

        fun setAccessKey(accessKey: String?): InitConfig {
            this.mAccessKey = accessKey
            return this
        }

        fun setAppKey(appKey: String?): InitConfig {
            this.mAppKey = appKey
            return this
        }

        fun setAppSecret(appSecret: String?): InitConfig {
            this.mAppSecret = appSecret
            return this
        }

        fun setChannel(channel: String?): InitConfig {
            this.mChannel = channel
            return this
        }

        fun setOsVersion(version: String?): InitConfig {
            this.mOsVersion = version
            return this
        }

        fun setDeviceModel(deviceModel: String?): InitConfig {
            this.mDeviceModel = deviceModel
            return this
        }

        fun setAppVersion(appVersion: String?): InitConfig {
            this.mAppVersion = appVersion
            return this
        }

        fun setBrand(brand: String?): InitConfig {
            this.mBrand = brand
            return this
        }

        // The with- forms InitPixCollector builds the config by.
        fun withContext(context: Context) = setContext(context)
        fun withDebug(isDebug: Boolean) = setDebug(isDebug)
        fun withAccessKey(accessKey: String?) = setAccessKey(accessKey)
        fun withAppKey(appKey: String?) = setAppKey(appKey)
        fun withAppSecret(appSecret: String?) = setAppSecret(appSecret)
        fun withChannel(channel: String?) = setChannel(channel)
        fun withOsVersion(version: String?) = setOsVersion(version)
        fun withDeviceModel(deviceModel: String?) = setDeviceModel(deviceModel)
        fun withAppVersion(appVersion: String?) = setAppVersion(appVersion)
        fun withBrand(brand: String?) = setBrand(brand)
    }

    private const val KEY_CONTROL_CONFIG = "pix_remote_config"
    private const val KEY_CONTROL_CONFIG_TIME = "pix_remote_config_time"
    /**
     * Both base URLs are getters, so the system property is read again on every URL build rather
     * than once.
     */
    private val TEST_URL get() = System.getProperty("pomelo.server")?.let { "$it/api/apm/" } ?: "https://apm-proxy.example/api/apm/"
    private val ONLINE_URL get() = System.getProperty("pomelo.server")?.let { "$it/api/apm/" } ?: "https://apm-proxy.example/api/apm/"
    private const val MAX_EXPIRE = 0

    private const val TAG = "CloudControl"
    /**
     * Last config loaded from the cache by readCacheControlConfig; a fetch in this run does not
     * change it.
     */
    private var mCurrentConfig: String? = null
    private var mControlState = PixControlState()
    private var mInitConfig: InitConfig? = null

    /**
     * Must run before any fetch, since fetchControlConfig, getControlURL and the prefs helpers all
     * read mInitConfig.
     */
    fun init(config: InitConfig) {
        mInitConfig = config
        // Runs before the context check, and it returns early without a context, leaving
        // mCurrentConfig null.
        readCacheControlConfig()
        val context = config.mContext ?: return
        // Defaults to 0 when nothing has ever been fetched, so the elapsed time equals the current
        // epoch time and a fetch always starts.
        val lastFetchTime = SharedPrefsUtils.getInstance(context).getValue(KEY_CONTROL_CONFIG_TIME, 0L) as Long
        // the expire value is given in minutes
        val expireTimeMs = mControlState.getExpireMinutes(MAX_EXPIRE) * 60 * 1000
        val needPollControl = (System.currentTimeMillis() - lastFetchTime) > expireTimeMs
        if (needPollControl) {
            fetchControlConfig()
        }
    }

    private fun fetchControlConfig() {
        val context = mInitConfig?.mContext
        if (context != null) {
            // Fetches only in the main process and only when GDPR does not restrict the device;
            // otherwise nothing is requested.
            if (AppUtil.isMainProcess(context) && !GDPRManager.isGDPRRestricted(context)) {
                val retryWork = RetryWork("cloud_control")
                // The lambda's Boolean result, true only for a non-null response with a success
                // status, is what RetryWork receives for this attempt.
                retryWork.enableAsync(true).execute {
                    val resp = fetchPixApmControlConfig()
                    val isSuccess = resp != null && resp.isSuccessful
                    // A failed but non-null response is closed here so its connection is released;
                    // a successful one is consumed by body.string() below.
                    if (!isSuccess) resp?.close()
                    if (isSuccess) {
                        try {
                            val content: String = resp?.body?.string() ?: ""
                            if (ApmLogger.isDebugEnabled()) {
                                ApmLogger.d(TAG, "resp content: $content")
                            }
                            val control =
                                JSONObject(content).getJSONObject("data").toString()
                            saveControlConfig(control)
                            // The timestamp is written only after the config is saved, so a parse
                            // failure leaves the old time and the next init tries again.
                            SharedPrefsUtils
                                .getInstance(mInitConfig?.mContext!!)
                                .putValue(KEY_CONTROL_CONFIG_TIME, System.currentTimeMillis())

                        } catch (e: Exception) {
                            ApmLogger.e(TAG, "", e)
                        }
                    }
                    // Still true when parsing failed, because success means only an HTTP success
                    // status.
                    isSuccess
                }
                return
            }
        }
        ApmLogger.d(TAG, "isMainProcess false, ignore fetchControlConfig")
    }

    private fun fetchPixApmControlConfig(): Response? {
        val reqBuilder = Request.Builder()
        // Null credentials become empty strings so addSignHeader always receives non-null values.
        var appSecret = ""
        var accessKey = ""
        if (mInitConfig?.mAppSecret != null) {
            appSecret = mInitConfig?.mAppSecret.toString()
        }
        if (mInitConfig?.mAccessKey != null) {
            accessKey = mInitConfig?.mAccessKey.toString()
        }

        reqBuilder.addSignHeader(accessKey, appSecret)
        val request: Request = reqBuilder.url(getControlURL()).get().build()
        val httpHelper = HttpHelper
        return httpHelper.execute(request)
    }

    private fun getControlURL(): String {
        return if (mInitConfig?.mIsDebug == true) {
            // Debug builds send env=1 and release builds send env=2. Kotlin string concatenation
            // writes a null field as the literal text "null" in the query.
            TEST_URL + mInitConfig?.mAppKey + "/sampling?env=1&channel=" + mInitConfig?.mChannel +
                "&os_version=" + mInitConfig?.mOsVersion + "&device_model=" +
                mInitConfig?.mDeviceModel + "&sdk_version=" + mInitConfig?.mSdkVersion +
                "&app_version=" + mInitConfig?.mAppVersion + "&brand=" + mInitConfig?.mBrand
        } else {
            ONLINE_URL + mInitConfig?.mAppKey + "/sampling?env=2&channel=" + mInitConfig?.mChannel +
                "&os_version=" + mInitConfig?.mOsVersion + "&device_model=" +
                mInitConfig?.mDeviceModel + "&sdk_version=" + mInitConfig?.mSdkVersion +
                "&app_version=" + mInitConfig?.mAppVersion + "&brand=" + mInitConfig?.mBrand
        }
    }

    private fun readCacheControlConfig() {
        val context = mInitConfig?.mContext ?: return
        val config = SharedPrefsUtils
            .getInstance(context)
            .getValue(KEY_CONTROL_CONFIG, "") as String
        // An empty cache yields an empty string, which is still passed to updateConfig.
        mCurrentConfig = config
        mControlState.updateConfig(config)
    }

    private fun saveControlConfig(controlConfig: String) {
        val context = mInitConfig?.mContext ?: return
        ApmLogger.d(TAG, "fetchControlConfig: $controlConfig")
        SharedPrefsUtils.getInstance(context)
            .putValue(KEY_CONTROL_CONFIG, controlConfig)
    }

    /**
     * Returns the shared state object itself, not a copy.
     */
    fun getControlState(): PixControlState {
        return mControlState
    }

    fun getCurrentControl(): String? {
        return mCurrentConfig
    }

    /**
     * Reads preferences directly, so after a fetch in this run it can return newer data than
     * getCurrentControl; it returns an empty string before init or without a context.
     */
    fun getLocalControl(): String? {
        mInitConfig ?: return ""
        val context = mInitConfig?.mContext ?: return ""
        return SharedPrefsUtils
            .getInstance(context)
            .getValue(KEY_CONTROL_CONFIG, "") as String?
    }
}
