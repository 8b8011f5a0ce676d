/*
 * Stores and reads typed values in one private SharedPreferences file through a process-wide
 * singleton, choosing the typed getter or putter from the runtime type of the default or value
 * passed. getInstance must run first: it creates the instance and opens the file into the shared
 * sPreferences field. Until then get returns null and put does nothing, because both work only
 * through that field.
 */
package com.nordadex.apm.report.error

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesUtils {

    /**
     * Only Int, Long, Float, Boolean and String defaults are read; for example get("k", 0L) calls
     * getLong. Any other type, including a null default, returns null.
     */
    operator fun get(key: String?, defValue: Any?): Any? {
        var player: Any? = null
        sPreferences?.apply {
            player = when (defValue) {
                is Int -> getInt(key, defValue)
                is Long -> getLong(key, defValue)
                is Float -> getFloat(key, defValue)
                is Boolean -> getBoolean(key, defValue)
                is String -> getString(key, defValue)
                else -> player
            }
        }
        return player
    }

    fun put(key: String?, value: Any?) {
        sPreferences?.edit()?.apply {
            // Values of any other type, including null, are not stored, but apply still runs on
            // the unchanged editor.
            when (value) {
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is Boolean -> putBoolean(key, value)
                is String -> putString(key, value)
                else -> null
            }
            apply()
        }
    }

    /** The names PixDynamicControl and the disk space code call get and put by. */
    fun getValue(key: String?, defValue: Any?): Any? = get(key, defValue)

    fun putValue(key: String?, value: Any?) = put(key, value)

    companion object {
        private const val SP_NAME = "pix_apm_aio"

        // 记录扫描磁盘的时间
        const val SP_KEY_SCAN_DISK_LAST_TIME = "scan_disk_time"

        private var sInstance: SharedPreferencesUtils? = null

        private var sPreferences: SharedPreferences? = null

        // The context is used only while sPreferences is still null, so later calls keep the file
        // opened by the first caller.
        fun getInstance(context: Context): SharedPreferencesUtils {
            if (sInstance == null) {
                sInstance = SharedPreferencesUtils()
            }
            if (sPreferences == null) {
                sPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            }
            return sInstance!!
        }

    }


}

/** The name the control and disk space code use for these preferences. */
typealias SharedPrefsUtils = SharedPreferencesUtils
