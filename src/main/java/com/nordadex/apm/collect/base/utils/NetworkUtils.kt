/*
 * Reports whether the active network is connected. A null context, no active network, or an
 * exception during the lookup all count as not connected.
 */
package com.nordadex.apm.collect.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object NetworkUtils {
    fun checkNetConnection(context: Context?): Boolean {
        if (context == null) return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkInfo: NetworkInfo? = null
        try {
            networkInfo = manager.activeNetworkInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With no active network, networkInfo stays null and the elvis operator gives false.
        return networkInfo?.isConnected ?: false
    }
}
