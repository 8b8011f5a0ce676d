/*
 * Writes log entries to the Android system log. It drops entries below the priority given at
 * construction, shortens long tags on releases before O, and appends the throwable's stack trace
 * to the message.
 */
package com.nordadex.apm.report.log

import android.os.Build
import android.util.Log
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class DefaultLogWriter(private var mPriority:Int) : ILogWriter {

    companion object {
        private const val MAX_TAG_LEN = 23
    }

    /**
     * With no throwable the message is returned unchanged; otherwise the stack trace follows on a
     * new line.
     */
    private fun assembleMessage(throwable: Throwable?, message:String):String {
        var resultText = message
        throwable?.let {
            resultText = message + "\n" + Log.getStackTraceString(it)
        }
        return resultText
    }

    override fun log(priority: Int, t: String?, message: String, tr: Throwable?) {
        var usedTag:String? = t
        // Tags longer than 23 characters are rejected before Android O
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (t != null && t.isNotEmpty() && t.length > MAX_TAG_LEN) {
                usedTag = t.substring(0, MAX_TAG_LEN)
            }
        }
        // Filtering happens after tag shortening; e.g. with mPriority 4 (INFO), a DEBUG (3) call
        // returns here.
        if (mPriority>priority){
            return
        }
        Log.println(priority, usedTag, assembleMessage(tr, message))
    }
}
