/*
 * Reads the app's package name, version code and version name. The version values are cached in a
 * private holder, and PackageManager is queried only while the cached value is still unset.
 */
package com.nordadex.apm.crash.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.text.TextUtils
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AppUtil {
    fun getPackageName(context: Context?): String? {
        // A null context yields an empty string rather than null.
        return if (context == null) "" else context.packageName
    }

    fun getVersionCode(context: Context): Int {
        // Zero means the value is not loaded yet; if the lookup fails, the holder stays at 0 and
        // the next call queries again.
        if (Holder.VERSION_CODE == 0) {
            getPackageInfoAndFillHolder(context, 0)
        }
        return Holder.VERSION_CODE
    }

    fun getVersionName(context: Context): String? {
        if (TextUtils.isEmpty(Holder.VERSION_NAME)) {
            getPackageInfoAndFillHolder(context, 0)
        }
        return Holder.VERSION_NAME
    }

    /**
     * Any exception from the lookup, such as a missing package, is swallowed and gives null,
     * leaving the holder unchanged.
     */
    private fun getPackageInfoAndFillHolder(context: Context, flags: Int): PackageInfo? {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, flags)
            Holder.fillInfo(packageInfo)
            return packageInfo
        } catch (e: Exception) {
            return null
        }
    }

    private object Holder {
        var PROCESS_NAME: String? = null
        var PACKAGE_NAME: String? = null
        var VERSION_NAME: String? = null
        var VERSION_CODE = 0
        var SIGNATURE_MD5: String? = null
        /**
         * Sets the package name, version code and version name together, so one successful lookup
         * serves both version getters.
         */
        fun fillInfo(info: PackageInfo?) {
            if (info == null) {
                return
            }
            PACKAGE_NAME = info.packageName
            VERSION_CODE = info.versionCode
            VERSION_NAME = info.versionName
        }
    }
}
