// Stand-in for the native real-time effect engine's configuration (com.renvozo.core, native library
// not served): keeps the context and log level it is given.
package com.renvozo.core;

import android.content.Context;

public final class MTRtEffectConfigJNI {

    public enum MTRtEffectLogLevel {
        MTRTEFFECT_LOG_LEVEL_NONE, MTRTEFFECT_LOG_LEVEL_ERROR, MTRTEFFECT_LOG_LEVEL_ALL
    }

    private static MTRtEffectLogLevel logLevel = MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_NONE;

    private MTRtEffectConfigJNI() {
    }

    public static void ndkInit(Context context) {
        MteApplication.getInstance().init(context);
    }

    public static void setLogLevel(MTRtEffectLogLevel level) {
        logLevel = level;
    }

    public static MTRtEffectLogLevel getLogLevel() {
        return logLevel;
    }
}
