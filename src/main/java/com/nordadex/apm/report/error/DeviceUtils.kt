/*
 * Reports the screen resolution as a height-by-width string such as "2400x1080". It computes the
 * value once from the default display and caches it in a process-wide field. On API 17 and above
 * it reads real metrics and, through getScreenSize, prefers the hidden non-compat pixel fields. On
 * older versions it adds the status and navigation bar heights to the visible height.
 */
package com.nordadex.apm.report.error

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.RestrictTo
import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.report.ReportLog

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeviceUtils {

    private var sSavedResolution: String? = null

    /**
     * getIdentifier yields 0 when the dimen is absent, and getDimensionPixelSize then throws
     * Resources.NotFoundException, which is not caught here.
     */
    private fun getNavigationBarHeightNotSafe(context: Context): Int {
        BlockTrace.enterMethod(9633);
        try {
            val resources = context.resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        } finally {
            BlockTrace.exitMethod(9633);
        }
    }

    private fun getScreenSize(displayMetrics: DisplayMetrics?): IntArray {
        BlockTrace.enterMethod(9631)
        try {
            // A null displayMetrics leaves both entries at 0, which formats as "0x0".
            val size = IntArray(2)
            if (displayMetrics != null) {
                // Prefer the hidden non-compat sizes, fall back to the public ones
                try {
                    val widthField = displayMetrics.javaClass.getDeclaredField("noncompatWidthPixels")
                    widthField.isAccessible = true
                    size[0] = widthField[displayMetrics] as Int
                    val heightField = displayMetrics.javaClass.getDeclaredField("noncompatHeightPixels")
                    heightField.isAccessible = true
                    size[1] = heightField[displayMetrics] as Int
                } catch (e: Exception) {
                    ReportLog.logErrorThrowable(e)
                    size[0] = displayMetrics.widthPixels
                    size[1] = displayMetrics.heightPixels
                }
            }
            return size
        } finally {
            BlockTrace.exitMethod(9631)
        }
    }

    private fun getStatusBarHeightNotSafe(context: Context): Int {
        BlockTrace.enterMethod(9632)
        try {
            val resources = context.resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        } finally {
            BlockTrace.exitMethod(9632)
        }
    }

    fun getResolution(context: Context?): String {
        BlockTrace.enterMethod(9630)
        try {
            // The "0x0" fallback is returned but never cached, so a later call with a usable
            // context and display still computes the real value.
            var resolution = "0x0"
            if (!TextUtils.isEmpty(sSavedResolution)) {
                resolution = sSavedResolution!!
                return resolution
            }
            if (context == null) {
                return resolution
            }
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            if (display == null) {
                return resolution
            }
            val metrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(metrics)
                val sizes = getScreenSize(metrics)
                // Index 1 is height and index 0 is width, so a 1080 by 2400 portrait screen yields
                // "2400x1080". Whatever orientation the first successful call sees is the one that
                // stays cached.
                sSavedResolution = sizes[1].toString() + "x" + sizes[0]
            } else {
                display.getMetrics(metrics)
                // getMetrics leaves out the system bars, so their heights are added back to
                // approach the full panel height.
                sSavedResolution = ((metrics.heightPixels + getStatusBarHeightNotSafe(
                    context
                ) + getNavigationBarHeightNotSafe(context))).toString() + "x" + metrics.widthPixels
            }
            resolution = sSavedResolution!!
            return resolution
        } finally {
            BlockTrace.exitMethod(9630)
        }
    }
}
