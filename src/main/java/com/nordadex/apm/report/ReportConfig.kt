/*
 * Builds a ReportConfig from the app's manifest metadata and package version, keeping every value
 * in process-wide companion fields so metadata is parsed again only while something is still
 * missing. The first branch reads and checks the app key, the AES key and the two file and API key
 * pairs, and throws IllegalArgumentException when one is absent. Once those are cached, the second
 * branch only refreshes the channel and version fields, and it logs failures instead of throwing.
 * Each call copies the cached values into a new instance.
 */
package com.nordadex.apm.report

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils

/**
 * appKey and aesKey are fixed at construction, while the other fields are mutable and are filled
 * in by createDefaultConfig.
 */
class ReportConfig(val appKey: String?, val aesKey: String?) {

    /**
     * aes算法版本
     */
    var encryptVersion:Int = 0
    var appVersion: String? = null
    var appVersionCode: Long? = null

    /**
     * 通道
     */
    var channel: String? = null

    /**
     * 文件上传 access key
     */
    var fileAccessKey: String? = null

    /**
     * 文件上传 secret key
     */
    var fileSecretKey: String? = null

    /**
     * 接口 access key
     */
    var accessKey: String? = null

    /**
     * 接口 secret key
     */
    var secretKey: String? = null

    /**
     * These caches live for the whole process and are shared by every call, so a value cached by
     * one call is reused by all later ones.
     */
    companion object {

        @Volatile
        private var sDefaultAppVersion: String? = null
        private var sDefaultAppVersionCode: Long? = null
        @Volatile
        private var sDefaultAppKey: String? = null
        @Volatile
        private var sDefaultAesKey: String? = null
        @Volatile
        private var sDefaultChannel: String? = null

        /**
         * Every config built by createDefaultConfig gets encryptVersion 1, whatever the manifest
         * holds.
         */
        private const val sDefaultEncryptVersion = 1

        @Volatile
        private var sDefaultS3Ak: String? = null
        @Volatile
        private var sDefaultS3Sk: String? = null
        @Volatile
        private var sDefaultApmAk: String? = null
        @Volatile
        private var sDefaultApmSk: String? = null

        /**
         * Throws IllegalArgumentException while any required key is missing from metadata; the
         * channel and version fields may still come back null.
         */
        fun createDefaultConfig(application: Application): ReportConfig {
            var info: PackageInfo? = null
            var applicationInfo: ApplicationInfo? = null
            // Metadata is read only while any required key cache is empty; once all are
            // set, later calls reuse the cached values and never throw.
            if (TextUtils.isEmpty(sDefaultAppKey) || TextUtils.isEmpty(sDefaultAesKey) ||
                TextUtils.isEmpty(sDefaultS3Ak) || TextUtils.isEmpty(sDefaultS3Sk) ||
                TextUtils.isEmpty(sDefaultApmAk) || TextUtils.isEmpty(sDefaultApmSk)
            ) {
                // Failures here are only logged, so a missing applicationInfo surfaces as the
                // IllegalArgumentException from the require check below.
                try {
                    val pm = application.packageManager
                    info = pm.getPackageInfo(application.packageName, 0)
                    applicationInfo = application.packageManager.getApplicationInfo(
                        application.packageName,
                        PackageManager.GET_META_DATA
                    )
                } catch (e: Exception) {
                    ReportLog.logError("createConfig error.", e)
                }

                require(applicationInfo != null) { "applicationInfo must not be null." }

                // 数字形式的 app key，缺省时回退到字符串形式
                try {
                    // For an integer metadata value such as 10023, the cached key becomes "10023";
                    // when the value was stored as a string, getInt falls back to -1 and the
                    // string path below takes over.
                    val intAppKey = applicationInfo.metaData.getInt("PIX_APM_APP_KEY", -1)
                    if (intAppKey != -1) {
                        sDefaultAppKey = intAppKey.toString()
                    }
                } catch (ignored: Exception) {
                }

                // The string lookup runs only when the integer path left the key null, so a key
                // cached on an earlier call stays in place here.
                if (sDefaultAppKey == null) {
                    try {
                        sDefaultAppKey = applicationInfo.metaData.getString("PIX_APM_APP_KEY", null)
                    } catch (ignored: Exception) {
                    }
                }

                requireNotNull(sDefaultAppKey) { "App key must not be null." }

                // 设置渠道
                sDefaultChannel = applicationInfo.metaData.getString("PIX_APM_CHANNEL", null)

                // aes key
                sDefaultAesKey = applicationInfo.metaData.getString("PIX_APM_AES_SECRET", null)
                // Each failed check throws IllegalArgumentException, but values assigned earlier
                // stay cached. The next call retries because a required key is still empty.
                requireNotNull(sDefaultAesKey) { "aes key must not be null." }

                // s3配置
                sDefaultS3Ak = applicationInfo.metaData.getString("PIX_APM_FILE_ACCESS_KEY", null)
                requireNotNull(sDefaultS3Ak) { "s3 ak must not be null." }

                sDefaultS3Sk = applicationInfo.metaData.getString("PIX_APM_FILE_SECRET_KEY", null)
                requireNotNull(sDefaultS3Sk) { "s3 sk must not be null." }

                // apm接口密钥
                sDefaultApmAk = applicationInfo.metaData.getString("PIX_APM_ACCESS_KEY", null)
                requireNotNull(sDefaultApmAk) { "apm ak must not be null." }

                sDefaultApmSk = applicationInfo.metaData.getString("PIX_APM_SECRET_KEY", null)
                requireNotNull(sDefaultApmSk) { "apm sk must not be null." }

                // Version fields are optional: if package info failed they stay null, which sends
                // a later call into the refresh branch below.
                if (null != info) {
                    sDefaultAppVersion = info.versionName
                    sDefaultAppVersionCode = info.versionCode.toLong()
                }
            } else if (TextUtils.isEmpty(sDefaultChannel) || sDefaultAppVersion == null) {
                // Reached only when all required keys are cached but the channel is empty or the
                // version is unknown; it re-reads both and never throws to the caller.
                try {
                    val pm = application.packageManager
                    info = pm.getPackageInfo(application.packageName, 0)
                    applicationInfo = application.packageManager.getApplicationInfo(
                        application.packageName,
                        PackageManager.GET_META_DATA
                    )
                    if (null != info) {
                        sDefaultAppVersion = info.versionName
                        sDefaultAppVersionCode = info.versionCode.toLong()
                    }
                    // A channel of null in metadata keeps sDefaultChannel empty, so every later
                    // call repeats this lookup.
                    if (null != applicationInfo) {
                        val channel = applicationInfo.metaData.getString("PIX_APM_CHANNEL", null)
                        sDefaultChannel = channel
                    }
                } catch (e: Exception) {
                    ReportLog.logError("createConfig error.", e)
                }
            }
            // Each call returns a fresh instance holding a snapshot of the caches, so setting
            // fields on one config changes neither the caches nor other configs.
            val newConfig = ReportConfig(sDefaultAppKey, sDefaultAesKey)
            newConfig.appVersion = sDefaultAppVersion
            newConfig.appVersionCode = sDefaultAppVersionCode
            newConfig.encryptVersion = sDefaultEncryptVersion
            newConfig.channel = sDefaultChannel
            newConfig.fileAccessKey = sDefaultS3Ak
            newConfig.fileSecretKey = sDefaultS3Sk
            newConfig.accessKey = sDefaultApmAk
            newConfig.secretKey = sDefaultApmSk

            return newConfig
        }
    }
}
