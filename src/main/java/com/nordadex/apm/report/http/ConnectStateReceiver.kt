/*
 * Watches connectivity broadcasts and tells FileReportHelper when the mobile network's connected
 * state flips. register is guarded by a static flag; it installs one receiver for the connectivity
 * and Wi-Fi state actions and seeds FileReportHelper's net state. onReceive reads the type-0
 * network and compares it with the last value kept in the companion. Only on a change does it
 * store the new value and call onNetStateChange. Errors are logged, not thrown.
 */
package com.nordadex.apm.report.http

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import androidx.annotation.RestrictTo
import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.file.FileReportHelper

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ConnectStateReceiver : BroadcastReceiver() {

    /**
     * Suppressed because the permission is checked at runtime below on API 23 and newer.
     */
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Without ACCESS_NETWORK_STATE on API 23+, the broadcast is dropped without notice;
            // below 23 no check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // Intents with any other action, such as ones sent straight to this receiver, are
            // ignored.
            if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION &&
                intent.action != WifiManager.NETWORK_STATE_CHANGED_ACTION
            ) {
                return
            }
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Only the mobile network (type 0) is checked
            val networkInfo = connectivityManager.getNetworkInfo(0)
            // A missing network info counts as disconnected.
            val isConnected = networkInfo?.isConnected ?: false
            // Example: connected starts false. A broadcast with the mobile network up stores true
            // and reports true; a repeat broadcast with it still up reports nothing.
            if (isConnected != connected) {
                connected = isConnected
                FileReportHelper.onNetStateChange(isConnected)
            }
        } catch (e: Exception) {
            ReportLog.logError("onReceive error.", e)
        }
    }

    companion object ReceiverRegistrar {
        private var registered = false
        /**
         * The last reported state. It starts false, so a first broadcast that finds no connection
         * reports nothing.
         */
        private var connected = false

        @Synchronized
        fun register(context: Context) {
            // Registering once keeps a single receiver, so each change is reported only once.
            if (!registered) {
                registered = true
                val filter = IntentFilter()
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                // A fresh instance is registered; the shared state lives in this companion, so any
                // instance sees it.
                context.registerReceiver(ConnectStateReceiver(), filter)
                FileReportHelper.initNetState(context)
            }
        }
    }
}
