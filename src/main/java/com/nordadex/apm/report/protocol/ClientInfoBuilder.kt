/*
 * Serializes app, SDK and device details from a ReportContext into one flat JSON string, which
 * DataReportSecurity encrypts as the client-info section of each upload packet. The context's
 * prepare is called before any field is read. When ReportContext says to skip device info, the
 * device keys are still written, but with neutral values. The context is also changed: a gid equal
 * to the checked literal is reset to null after being written.
 */
package com.nordadex.apm.report.protocol

import android.os.Build
import androidx.annotation.RestrictTo
import com.nordadex.apm.report.ReportContext
import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.ApmReportClient
import com.nordadex.apm.report.error.SystemUtils
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY)
object ClientInfoBuilder {

    /**
     * These names are the JSON keys the receiver reads, so renaming one changes the wire format.
     */
    private const val KEY_APP_KEY = "app_key"
    private const val KEY_APP_VERSION = "app_version"
    private const val KEY_APP_VERSION_CODE = "app_version_code"
    private const val KEY_SDK_TYPE = "sdk_type"
    private const val KEY_SDK_VERSION = "sdk_version"
    private const val KEY_DEVICE_MODEL = "device_model"
    private const val KEY_RESOLUTION = "resolution"
    private const val KEY_CHANNEL = "channel"
    private const val KEY_NETWORK = "network"
    private const val KEY_OS_VERSION = "os_version"
    private const val KEY_OS_VERSION_CODE = "os_version_code"
    private const val KEY_LANGUAGE = "language"
    private const val KEY_REGION = "region"
    private const val KEY_GID = "gid"
    private const val KEY_ENV = "env"
    private const val KEY_TIMEZONE = "timezone"
    private const val KEY_BRAND = "brand"
    private const val KEY_PACKAGE_NAME = "package_name"
    private const val KEY_ADVERTISING_ID = "advertising_id"
    private const val KEY_LOG_FORMAT = "log_format"
    private const val KEY_FROM_GOOGLE_PLAY = "from_google_play"
    private const val KEY_IS_JAILBROKEN = "is_jailbroken"

    // 当前sdk的版本
    private const val SDK_VERSION_VALUE = "1.0.0"
    /**
     * Written first, under log_format, so a reader can tell which layout of the client info object
     * follows.
     */
    private const val LOG_FORMAT_VERSION = 1

    const val KEY_JSON = "json"

    /**
     * Never throws. A failure is logged, and the JSON built up to that point is returned, so later
     * keys can be missing.
     */
    fun buildClientInfoBody(apmContext: ReportContext): String {
        val jsonObj = JSONObject()
        apmContext.prepare()
        // Read once per call, so the whole body follows one decision even if the flag changes
        // mid-build.
        val skipDeviceInfo = ReportContext.isSkipDeviceInfo()
        try {
            // 客户端信息版本
            jsonObj.put(KEY_LOG_FORMAT, LOG_FORMAT_VERSION)
            // appkey
            jsonObj.put(KEY_APP_KEY, apmContext.appKey)
            // app版本名
            jsonObj.put(KEY_APP_VERSION, apmContext.appVersion)
            // app版本号
            apmContext.appVersionCode?.let { jsonObj.put(KEY_APP_VERSION_CODE, it.toLong().toString()) }
            // sdk类型
            jsonObj.put(KEY_SDK_TYPE, 2)
            // sdk 版本
            jsonObj.put(KEY_SDK_VERSION, ClientInfoBuilder.SDK_VERSION_VALUE)
            // 环境: 1为release，2为debug
            jsonObj.put(KEY_ENV, if (apmContext.isProduction) 1 else 2)
            // The key set stays the same, so consumers still find every device field; jailbroken
            // is 1, the same code as a device not found rooted.
            if (skipDeviceInfo) {
                jsonObj.put(KEY_DEVICE_MODEL, "")
                jsonObj.put(KEY_RESOLUTION, "")
                jsonObj.put(KEY_NETWORK, "")
                jsonObj.put(KEY_OS_VERSION, "")
                jsonObj.put(KEY_OS_VERSION_CODE, 0)
                jsonObj.put(KEY_LANGUAGE, "")
                jsonObj.put(KEY_REGION, "")
                jsonObj.put(KEY_TIMEZONE, "")
                jsonObj.put(KEY_BRAND, "")
                jsonObj.put(KEY_IS_JAILBROKEN, 1)
            } else {
                // 设备型号
                jsonObj.put(KEY_DEVICE_MODEL, apmContext.deviceModel)
                // 屏幕分辨率
                jsonObj.put(KEY_RESOLUTION, apmContext.resolution)
                // 网络环境
                jsonObj.put(KEY_NETWORK, apmContext.network)
                // 系统版本名
                jsonObj.put(KEY_OS_VERSION, Build.VERSION.RELEASE)
                // 系统版本号
                jsonObj.put(KEY_OS_VERSION_CODE, Build.VERSION.SDK_INT)
                // 系统语言
                jsonObj.put(KEY_LANGUAGE, apmContext.language)
                // 国家代码
                jsonObj.put(KEY_REGION, apmContext.region)
                // 时区
                jsonObj.put(KEY_TIMEZONE, apmContext.timezone)
                // 是否root过
                jsonObj.put(KEY_IS_JAILBROKEN, if (SystemUtils.isRoot(ApmReportClient.getContext())) 2 else 1)
                jsonObj.put(KEY_BRAND, Build.MANUFACTURER)
            }
            // 设备标识
            jsonObj.put(KEY_ADVERTISING_ID, apmContext.advertisingId)
            // 包渠道号
            jsonObj.put(KEY_CHANNEL, apmContext.channel)
            // 是否从GooglePlay下载
            jsonObj.put(
                KEY_FROM_GOOGLE_PLAY, if (SystemUtils.isAppDownloadedFromGooglePlay(apmContext.androidContext)) {
                    // 2 marks an install confirmed by the Google Play check, the same 2-for-yes
                    // convention as the root flag.
                    2
                } else {
                    1
                }
            )
            // gid
            jsonObj.put(KEY_GID, apmContext.gid)
            // 包名
            jsonObj.put(KEY_PACKAGE_NAME, apmContext.packageName)

            // 默认值的gid在写入后清空
            if (apmContext.gid == "1000000000") {
                // The literal value is already in this body, while the context holds null for any
                // later read.
                apmContext.gid = null
            }

        } catch (error: Throwable) {
            // Catching Throwable also covers errors from system lookups such as the root check, so
            // none reach DataReportSecurity.process.
            ReportLog.logError("build client info error.", error)
        }
        return jsonObj.toString()
    }
}
