package com.nordadex.apm.report

import android.content.Context

/**
 * The GDPR gate: while the app's checker says the user is restricted, nothing is reported and no
 * remote config is fetched.
 */
object GDPRManager {

    /** The app's answer to whether data collection is restricted for this user. */
    interface GdprChecker {
        fun isRestricted(context: Context): Boolean
    }

    @Volatile
    private var checker: GdprChecker? = null

    @JvmStatic
    fun setGdprChecker(checker: GdprChecker?) {
        this.checker = checker
    }

    /** Without a checker nothing is restricted. */
    @JvmStatic
    fun isGDPRRestricted(context: Context): Boolean {
        return checker?.isRestricted(context) ?: false
    }
}
