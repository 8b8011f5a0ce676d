// Stand-in for the native engine's logger (com.renvozo.core.types, native library not served):
// writes to android.util.Log.
package com.renvozo.core.types;

import android.util.Log;

public final class NDebug {

    private NDebug() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
