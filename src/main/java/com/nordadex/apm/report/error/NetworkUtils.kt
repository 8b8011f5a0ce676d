/*
 * Collects network details for error reports: the Wi-Fi LAN address as dotted text, whether Wi-Fi,
 * mobile or any network is connected, and a label for the active connection such as WIFI, 2G to 5G
 * or NoNetwork. Each public method returns false or the caller's default when the context is null,
 * a WebViewOptions.hasPermission check fails, or an exception is thrown, and errors go to
 * ReportLog. getNetworkType sends a mobile subtype through getMobileSubType. For LTE it calls
 * getNetWorkType5G, which reads the data network type of the default data subscription and, if
 * that is LTE, lets adjustNetworkType upgrade it to NR from the service state text. No state is
 * kept between calls.
 */
package com.nordadex.apm.report.error

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.annotation.RestrictTo
import com.nordadex.apm.report.ReportLog
import java.lang.reflect.Method

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object NetworkUtils {

    private const val NETWORK_2G = "2G"
    private const val NETWORK_3G = "3G"
    private const val NETWORK_4G = "4G"
    private const val NETWORK_5G = "5G"

    private const val NETWORK_WIFI = "WIFI"
    private const val NETWORK_NONE = "NoNetwork"

    /**
     * getNetWorkType5G returns this value when adjustNetworkType finds an NR link, and
     * getMobileSubType maps it to the 5G label.
     */
    private const val NETWORK_TYPE_NR: Int = 20 /* TelephonyManager.NETWORK_TYPE_NR */

    /**
     * getMobileSubType groups these codes into generation labels, so an added code needs a branch
     * there or it falls to the default.
     */
    private const val NETWORK_TYPE_GPRS = 1 /* TelephonyManager.NETWORK_TYPE_GPRS */
    private const val NETWORK_TYPE_EDGE = 2 /* TelephonyManager.NETWORK_TYPE_EDGE */
    private const val NETWORK_TYPE_UMTS = 3 /* TelephonyManager.NETWORK_TYPE_UMTS */
    private const val NETWORK_TYPE_CDMA = 4 /* TelephonyManager.NETWORK_TYPE_CDMA */
    private const val NETWORK_TYPE_EVDO_0 = 5 /* TelephonyManager.NETWORK_TYPE_EVDO_0 */
    private const val NETWORK_TYPE_EVDO_A = 6 /* TelephonyManager.NETWORK_TYPE_EVDO_A */
    private const val NETWORK_TYPE_1xRTT = 7 /* TelephonyManager.NETWORK_TYPE_1xRTT */
    private const val NETWORK_TYPE_HSDPA = 8 /* TelephonyManager.NETWORK_TYPE_HSDPA */
    private const val NETWORK_TYPE_HSUPA = 9 /* TelephonyManager.NETWORK_TYPE_HSUPA */
    private const val NETWORK_TYPE_HSPA = 10 /* TelephonyManager.NETWORK_TYPE_HSPA */
    private const val NETWORK_TYPE_IDEN = 11 /* TelephonyManager.NETWORK_TYPE_IDEN */
    private const val NETWORK_TYPE_EVDO_B = 12 /* TelephonyManager.NETWORK_TYPE_EVDO_B */
    private const val NETWORK_TYPE_LTE = 13 /* TelephonyManager.NETWORK_TYPE_LTE */
    private const val NETWORK_TYPE_EHRPD = 14 /* TelephonyManager.NETWORK_TYPE_EHRPD */
    private const val NETWORK_TYPE_HSPAP = 15 /* TelephonyManager.NETWORK_TYPE_HSPAP */
    private const val NETWORK_TYPE_GSM = 16 /* TelephonyManager.NETWORK_TYPE_GSM */
    private const val NETWORK_TYPE_TD_SCDMA = 17 /* TelephonyManager.NETWORK_TYPE_TD_SCDMA */
    private const val NETWORK_TYPE_IWLAN = 18 /* TelephonyManager.NETWORK_TYPE_IWLAN */
    private const val NETWORK_TYPE_LTE_CA = 19 /* TelephonyManager.NETWORK_TYPE_LTE_CA */

    /**
     * 获取内网IP
     */
    fun getLanIp(context: Context?, defaultValue: String?): String? {
        // A null context, missing permission, zero address or exception all yield defaultValue
        // rather than null.
        if (context == null) {
            return defaultValue
        }
        try {
            if (!WebViewOptions.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                return defaultValue
            }
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            if (wifiInfo != null) {
                val ipAddress = wifiInfo.ipAddress
                if (ipAddress == 0) return defaultValue
                // The int holds the first octet in its lowest byte, so 0x0101A8C0 becomes
                // 192.168.1.1.
                return (ipAddress and 0xFF).toString() + "." +
                    (ipAddress shr 8 and 0xFF) + "." +
                    (ipAddress shr 16 and 0xFF) + "." +
                    (ipAddress shr 24 and  0xFF)
            }
        } catch (ignored: Exception) {
            if (ReportLog.isLogOpen()) {
                ReportLog.logError("getLanIp errors.", ignored)
            }
        }
        return defaultValue
    }

    /**
     * 网络可用-是否连接wifi
     */
    fun isWifiEnable(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        try {
            if (!WebViewOptions.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return false
            }
            if (!WebViewOptions.hasPermission(context, Manifest.permission.INTERNET)) {
                return false
            }
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            // This asks about the Wi-Fi network itself, so it can be true even when another
            // network is the active one.
            return info != null && info.isConnected
        } catch (ignored: Exception) {
            if (ReportLog.isLogOpen()) {
                ReportLog.logError("isWifiEnable errors.", ignored)
            }
            return false
        }
    }

    fun isMobileEnable(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        try {
            if (!WebViewOptions.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return false
            }
            if (!WebViewOptions.hasPermission(context, Manifest.permission.INTERNET)) {
                return false
            }
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            // As in isWifiEnable, this reports the mobile network's own state, not whether it
            // carries the default traffic.
            return info != null && info.isConnected
        } catch (ignored: Exception) {
            if (ReportLog.isLogOpen()) {
                ReportLog.logError("isMobileEnable errors.", ignored)
            }
            return false
        }
    }

    /**
     * 网络-是否连接
     */
    @SuppressLint("MissingPermission")
    fun isNetworkEnable(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        try {
            if (!WebViewOptions.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return false
            }
            if (!WebViewOptions.hasPermission(context, Manifest.permission.INTERNET)) {
                return false
            }
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Unlike the two checks above, this looks only at the network the system currently
            // uses by default.
            val info = cm.activeNetworkInfo
            return info != null && info.isConnected
        } catch (ignored: Exception) {
            if (ReportLog.isLogOpen()) {
                ReportLog.logError("isNetworkEnable errors.", ignored)
            }
            return false
        }
    }

    /**
     * 网络-信息
     */
    fun getNetworkType(context: Context?, defaultValue: String?): String? {
        if (context == null) {
            return defaultValue
        }
        try {
            if (!WebViewOptions.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return defaultValue
            }
            if (!WebViewOptions.hasPermission(context, Manifest.permission.INTERNET)) {
                return defaultValue
            }
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // A missing or disconnected active network gives NoNetwork, while a connected type
            // other than Wi-Fi or mobile gives the caller's default.
            return if (activeNetwork != null && activeNetwork.isConnected) {
                when (activeNetwork.type) {
                    ConnectivityManager.TYPE_WIFI -> NETWORK_WIFI
                    // NoNetwork is passed as the fallback, so an unrecognised mobile subtype is
                    // reported as NoNetwork, not as defaultValue.
                    ConnectivityManager.TYPE_MOBILE -> getMobileSubType(
                        context,
                        activeNetwork.subtype,
                        NETWORK_NONE
                    )
                    else -> defaultValue
                }
            } else NETWORK_NONE
        } catch (e: Exception) {
            if (ReportLog.isLogOpen()) {
                ReportLog.logError("get n t error.", e)
            }
        }
        return defaultValue
    }

    @SuppressLint("MissingPermission")
    fun getNetWorkType5G(ctx: Context, defaultType: Int): Int {
        // The manager is fetched before the permission check. defaultType is returned only when
        // READ_PHONE_STATE is missing, and every other path returns the detected type.
        val manager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        if (!WebViewOptions.hasPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
            return defaultType
        }

        // This stays 0 if every lookup below throws, and 0 is then returned as the result.
        var networkType = 0

        try {
            val defaultDataSubId = getSubId()
            // A subscription id of -1, as returned by getSubId below API 24, means the manager's
            // own network type is used.
            if (defaultDataSubId == -1) {
                networkType = manager.networkType
            } else {
                try {
                    val method: Method =
                        TelephonyManager::class.java.getDeclaredMethod("getDataNetworkType", Int::class.javaPrimitiveType)
                    method.isAccessible = true
                    // The reflective call asks for the data network type of the chosen
                    // subscription. If it throws, the value stays 0 and the check below falls back
                    // to the manager's own network type.
                    networkType = method.invoke(manager, defaultDataSubId) as Int
                } catch (t: Throwable) {
                    ReportLog.logThrowable(t)
                }
                if (networkType == 0) {
                    networkType = manager.networkType
                }
            }
        } catch (t: Throwable) {
            ReportLog.logThrowable(t)
        }

        // Only plain LTE is checked for 5G. For example, 13 with a service state containing
        // nrState=CONNECTED returns 20, while LTE_CA passes through unchanged.
        if (networkType == NETWORK_TYPE_LTE) {
            networkType = adjustNetworkType(ctx, networkType)
        }

        return networkType
    }

    /**
     * Reports LTE as NR when the service state shows an active or unrestricted 5G NR link.
     */
    @SuppressLint("MissingPermission")
    private fun adjustNetworkType(
        context: Context,
        defaultType: Int
    ): Int {
        var netType = defaultType

        // Below API 29 the type is returned unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return netType
        }

        if (!WebViewOptions.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return netType
        }

        try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var ss: ServiceState? = null
            val defaultDataSubId = getSubId()
            if (defaultDataSubId == -1) {
                ss = manager.serviceState
            } else {
                try {
                    val getServiceStateForSubscriber: Method =
                        TelephonyManager::class.java.getDeclaredMethod("getServiceStateForSubscriber", Int::class.javaPrimitiveType)
                    getServiceStateForSubscriber.isAccessible = true
                    // If invoke returns null, the non-null cast throws, the catch handles it, and
                    // ss stays null for the fallback below.
                    ss = getServiceStateForSubscriber.invoke(manager, defaultDataSubId) as ServiceState
                } catch (t: Throwable) {
                    ReportLog.logThrowable(t)
                }
                if (ss == null) {
                    ss = manager.serviceState
                }
            }

            // A service state that cannot be read leaves the input type unchanged.
            if (ss != null && isServiceStateFiveGAvailable(ss.toString())) {
                netType = NETWORK_TYPE_NR
            }
        } catch (t: Throwable) {
            if (ReportLog.isLogOpen()) {
                ReportLog.logError("get n5 failure", t)
            }
        }

        return netType
    }

    private fun isServiceStateFiveGAvailable(ssString: String): Boolean {
        // Matches the text of ServiceState.toString(). Either NR state counts as 5G, so a cell
        // whose NR is merely unrestricted is reported as NR too.
        return !TextUtils.isEmpty(ssString) && (ssString.contains("nrState=NOT_RESTRICTED") || ssString.contains("nrState=CONNECTED"))
    }

    private fun getSubId(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 this is the system's default data subscription. Callers treat -1 as a
            // signal to use the TelephonyManager's own default.
            SubscriptionManager.getDefaultDataSubscriptionId()
        } else -1
    }

    private fun getMobileSubType(
        context: Context?,
        netType: Int,
        defaultValue: String?
    ): String? {
        return when (netType) {
            NETWORK_TYPE_1xRTT, NETWORK_TYPE_CDMA, NETWORK_TYPE_EDGE, NETWORK_TYPE_GPRS, NETWORK_TYPE_IDEN, NETWORK_TYPE_GSM -> NETWORK_2G

            NETWORK_TYPE_EHRPD, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_UMTS, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_HSPAP, NETWORK_TYPE_TD_SCDMA -> NETWORK_3G
            // LTE and LTE_CA both trigger a fresh 5G lookup. If it fails or lacks permission, it
            // yields LTE or 0, so the label stays 4G.
            NETWORK_TYPE_LTE, NETWORK_TYPE_LTE_CA -> if (getNetworkTypeOrDefault(context) == NETWORK_TYPE_NR) {
                NETWORK_5G
            } else {
                NETWORK_4G
            }
            NETWORK_TYPE_NR -> NETWORK_5G
            else -> defaultValue
        }
    }

    /**
     * With a null context, or without READ_PHONE_STATE, getNetWorkType5G returns the LTE default,
     * so the caller reports 4G rather than 5G.
     */
    private fun getNetworkTypeOrDefault(context: Context?): Int {
        return if (context != null) {
            getNetWorkType5G(context, NETWORK_TYPE_LTE)
        } else NETWORK_TYPE_LTE
    }
}
