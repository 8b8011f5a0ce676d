/*
 * Gathers app, locale, time zone, process, permission and device facts for error reports from
 * system services, the package manager, the default Locale and TimeZone, and the file system. The
 * country code and the Play install result are kept in the object's fields after they are found,
 * so later calls return the stored value for the life of the process. Lookups that throw are
 * logged through ReportLog or ignored, and the method returns an empty string, null or false
 * instead.
 */
package com.nordadex.apm.report.error

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.nordadex.apm.report.ReportLog
import java.io.File
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object SystemUtils {

    private var countryCode: String? = null
    private var downloadFromGooglePlay: Boolean? = null

    fun getAppVersion(context: Context): String? {
        var version = ""
        try {
            // A null versionName becomes an empty string, and so does any failure, so the result
            // is never null.
            version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (throwable: Throwable) {
            ReportLog.logError("getAppVersion errors.", throwable)
        }
        return version
    }

    /**
     * Get user country
     *
     * @return 2 letter ISO country code, upper case
     */
    fun getCountryCode(context: Context?): String? {
        try {
            if (countryCode == null) {
                // The SIM country comes first, then the default locale's country, then an empty
                // string, and the result is upper-cased, so "us" becomes "US". An exception is
                // ignored and countryCode keeps whatever value it already had.
                val telMgr = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                countryCode = telMgr?.simCountryIso
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = Locale.getDefault().country
                }
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = ""
                }
                countryCode = countryCode!!.uppercase(Locale.getDefault())
            }
        } catch (e: Exception) {
        }
        return countryCode
    }

    /**
     * 格式化“语言_地区”
     *
     * @return 语言为空时为 null, 地区为空时为 UNKNOWN
     */
    fun getLanguage(): String? {
        val language = Locale.getDefault().language
        val country = Locale.getDefault().country
        return if (TextUtils.isEmpty(language)) {
            // For example "en_US", or "en_UNKNOWN" when the locale has no country.
            null
        } else language + "_" + if (TextUtils.isEmpty(country)) "UNKNOWN" else country
    }

    /**
     * Get user timezone
     */
    fun getTimeZone(): String? {
        val tz = TimeZone.getDefault()
        // The false argument asks for the standard-time short name, not the daylight-saving one.
        return tz?.getDisplayName(false, TimeZone.SHORT)
    }

    /**
     * Get GMT timezone, whole hours only
     */
    fun getTimeZone_GMT(): String? {
        var tzStr: String? = null
        val tz = TimeZone.getDefault()
        if (tz != null) {
            val rawOffset = tz.rawOffset
            // The conversion drops the minutes and rounds toward zero. An offset of +5:30 gives
            // "GMT+5", -3:30 gives "GMT-3" and zero gives "GMT+0".
            val hours = TimeUnit.HOURS.convert(rawOffset.toLong(), TimeUnit.MILLISECONDS).toInt()
            val hour = Math.abs(hours)
            val alarm: Char = if (hours < 0) {
                '-'
            } else {
                '+'
            }
            tzStr = "GMT$alarm$hour"
        }
        return tzStr
    }

    fun isAppDownloadedFromGooglePlay(context: Context): Boolean {
        if (null != downloadFromGooglePlay) {
            return downloadFromGooglePlay!!
        }
        return try {
            val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
            // The result is stored only when the lookup succeeds. If it throws, false is returned
            // without storing, so the next call tries again.
            downloadFromGooglePlay = "com.android.vending" == installerPackageName
            downloadFromGooglePlay!!
        } catch (e: Exception) {
            ReportLog.logErrorThrowable(e)
            false
        }
    }

    fun isMainProcess(context: Context?): Boolean {
        if (context != null) {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val procInfos = am.runningAppProcesses
            if (procInfos != null) {
                val pid = Process.myPid()
                val mainProcessName = context.applicationContext.packageName
                // Finds this process by pid and treats it as the main process only if its name
                // equals the package name. It returns false if the context is null, the process
                // list is null or the pid is not found.
                for (info in procInfos) {
                    if (info.pid == pid) {
                        return info.processName == mainProcessName
                    }
                }
            }
        }
        return false
    }

    fun isPermissionEnable(context: Context?, permission: String?): Boolean {
        if (context != null && !TextUtils.isEmpty(permission)) {
            // API 23 and later use checkSelfPermission. Older versions ask PackageManager about
            // this package. A null or empty permission returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return context.checkSelfPermission(permission!!) == PackageManager.PERMISSION_GRANTED
            }
            val pm = context.packageManager
            return pm.checkPermission(permission!!, context.packageName) == PackageManager.PERMISSION_GRANTED
        }
        return false
    }

    fun isRoot(context: Context?): Boolean {
        // Only these two fixed su paths are checked; the context is not used.
        if (File("/system/bin/su").exists() || File(
                "/system/xbin/su"
            ).exists()
        ) {
            return true
        }
        return false
    }


}
