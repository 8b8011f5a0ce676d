/*
 * Prints studio debug messages through Debug.print under a common tag, optionally extended with a
 * caller-supplied subtag.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.nordadex.apm.trace.BlockTrace;

public class StudioLogUtils {
    public static void log(String msg) {
        try {
            BlockTrace.begin(4281);
            logWithTag(null, msg);
        } finally {
            BlockTrace.end(4281);
        }
    }

    public static void logWithTag(String tag, String msg) {
        try {
            BlockTrace.begin(4282);
            // A null or empty tag uses the base tag; otherwise, for example, tag gl prints under
            // StudioLogUtils_gl.
            if (TextUtils.isEmpty(tag)) {
                Debug.print("StudioLogUtils", msg);
            } else {
                Debug.print("StudioLogUtils_" + tag, msg);
            }
        } finally {
            BlockTrace.end(4282);
        }
    }
}
