package com.nordadex.apm.report.error

import android.content.Context
import android.content.pm.PackageManager

/** Permission check the network helpers make before asking the system. */
object WebViewOptions {
    fun hasPermission(context: Context, permission: String): Boolean {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }
}
