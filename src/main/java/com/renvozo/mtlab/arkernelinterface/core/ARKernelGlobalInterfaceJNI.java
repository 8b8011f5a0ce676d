/*
 * Static entry points for process-wide native settings: the application Context and its
 * AssetManager, resource directories, the internal log level and a sound service. getAssetManager
 * returns null until init has stored the application context. Each method that calls native code
 * first calls NativeLoader.initialize(), and every method wraps its body in a BlockTrace enter and
 * exit pair on one id.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.renvozo.mtlab.loader.NativeLoader;
import com.nordadex.apm.trace.BlockTrace;

public class ARKernelGlobalInterfaceJNI {

    /**
     * Levels 0 to 7; setInternalLogLevel forwards its int as is and does not check it against this
     * range.
     */
    public static class LogLevel {
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;
        public static final int LEVEL_5 = 5;
        public static final int LEVEL_6 = 6;
        public static final int LEVEL_7 = 7;
    }

    /**
     * Fixed string keys exposed to callers; no method in this class passes them to native code
     * itself.
     */
    public static class ResourceKeys {
        public static final String FACE3D_MODEL_V1 = "FACE3D_RECONSTRUCTOR_MODEL_V1";
        public static final String FACE3D_MODEL_V2 = "FACE3D_RECONSTRUCTOR_MODEL_V2";
        public static final String TTF_FONT_LIBRARY = "TTF_FONT_LIBRARY";
        public static final String ADVANCED_BEAUTY_MODEL = "ADVANCED_BEAUTY_MODEL";
    }

    private static native void nativeSetBuiltinDirectory(String directory);

    private static native void nativeSetCacheDirectory(String directory);

    private static native void nativeSetCustomDirectory(String customPath, String customResPath);

    private static native void nativeSetDownloadDirectory(String directory);

    private static native boolean nativeIsStopedSoundService();

    private static native boolean nativeStartSoundService();

    private static native void nativePauseSoundService(boolean paused);

    private static native void nativeSetInternalLogLevel(int level);

    private static native void nativeStopSoundService();
    /**
     * Application context saved by init and read by getAssetManager; it is null until init runs.
     */
    private static Context appContext;

    /**
     * Keeps context.getApplicationContext() instead of the given context, so the static field
     * holds the application-wide context rather than a possibly shorter-lived one such as an
     * Activity, while NativeLoader.setContext receives the context as passed. A null context
     * throws NullPointerException before anything is stored.
     */
    public static void init(Context context) {
        try {
            BlockTrace.enter(9944);
            appContext = context.getApplicationContext();
            NativeLoader.setContext(context);
        } finally {
            BlockTrace.exit(9944);
        }
    }

    @Keep
    public static AssetManager getAssetManager() {
        try {
            BlockTrace.enter(9945);
            Context context = appContext;
            if (context == null) {
                return null;
            }
            return context.getAssets();
        } finally {
            BlockTrace.exit(9945);
        }
    }

    public static void setInternalLogLevel(int level) {
        try {
            BlockTrace.enter(9943);
            // NativeLoader.initialize() runs before the native call on every path, including
            // repeat calls, so its setup always comes first.
            NativeLoader.initialize();
            nativeSetInternalLogLevel(level);
        } finally {
            BlockTrace.exit(9943);
        }
    }

    public static void setBuiltinDirectory(String directory) {
        try {
            BlockTrace.enter(9946);
            NativeLoader.initialize();
            nativeSetBuiltinDirectory(directory);
        } finally {
            BlockTrace.exit(9946);
        }
    }

    public static void setCacheDirectory(String directory) {
        try {
            BlockTrace.enter(9948);
            NativeLoader.initialize();
            nativeSetCacheDirectory(directory);
        } finally {
            BlockTrace.exit(9948);
        }
    }

    public static void setCustomDirectory(String customPath, String customResPath) {
        try {
            BlockTrace.enter(9949);
            NativeLoader.initialize();
            nativeSetCustomDirectory(customPath, customResPath);
        } finally {
            BlockTrace.exit(9949);
        }
    }

    public static void setDownloadDirectory(String directory) {
        try {
            BlockTrace.enter(9947);
            NativeLoader.initialize();
            nativeSetDownloadDirectory(directory);
        } finally {
            BlockTrace.exit(9947);
        }
    }

    public static boolean startSoundService() {
        try {
            BlockTrace.enter(9950);
            NativeLoader.initialize();
            return nativeStartSoundService();
        } finally {
            BlockTrace.exit(9950);
        }
    }

    public static void pauseSoundService(boolean isPaused) {
        try {
            BlockTrace.enter(9951);
            NativeLoader.initialize();
            nativePauseSoundService(isPaused);
        } finally {
            BlockTrace.exit(9951);
        }
    }

    public static void stopSoundService() {
        try {
            BlockTrace.enter(9952);
            NativeLoader.initialize();
            nativeStopSoundService();
        } finally {
            BlockTrace.exit(9952);
        }
    }

    /**
     * Returns the flag from nativeIsStopedSoundService after the same initialize step used by
     * startSoundService and stopSoundService.
     */
    public static boolean isSoundServiceStopped() {
        try {
            BlockTrace.enter(9953);
            NativeLoader.initialize();
            return nativeIsStopedSoundService();
        } finally {
            BlockTrace.exit(9953);
        }
    }
}
