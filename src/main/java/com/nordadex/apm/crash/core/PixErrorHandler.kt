/*
 * Builds, for a thrown error, a string map with the same keys xCrash uses for a crash record. The
 * map holds type "error", the handler's creation time and the current time, the foreground state,
 * the process and thread, the stack trace, empty memory and logcat fields, and the caller's
 * throwType. processName looks the process up through ActivityManager.
 */
package com.nordadex.apm.crash.core

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.nordadex.apm.collect.base.lifecycle.ActivityLifecycleObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns an error the app posts into the same key/value record xCrash writes for a crash, so
 * PixCustomErrorHandle reads both alike.
 */
class PixErrorHandler {

    /**
     * Set when this handler is constructed, so "Start time" is this object's creation time rather
     * than the process's start.
     */
    private val startTime = System.currentTimeMillis()

    fun collectErrorInfo(throwType: Int, e: Throwable, thread: Thread): Map<String, String> {
        val map = HashMap<String, String>(12)
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; it
        // uses the device's default time zone and writes no zone suffix.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
        map["Crash type"] = "error"
        map["Start time"] = format.format(Date(startTime))
        map["Crash time"] = format.format(Date())
        map["foreground"] = if (ActivityLifecycleObserver.isApplicationForeground) "yes" else "no"
        map["pname"] = processName()
        map["tname"] = thread.name
        map["tid"] = thread.id.toString()
        map["java stacktrace"] = e.stackTraceToString()
        map["memory info"] = ""
        map["logcat"] = ""
        map["keyErrorSource"] = throwType.toString()
        return map
    }

    private fun processName(): String {
        val app = CrashParams.instance.application ?: return ""
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Falls back to the package name when the system returns no process list or the list has
        // no entry for this pid.
        return am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName ?: app.packageName
    }
}
