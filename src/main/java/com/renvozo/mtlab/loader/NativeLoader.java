/*
 * Loads the ARKernelInterface library once, together with the libraries it is tried with, for any
 * class that extends it. The constructor calls initialize, so a subclass's super() loads
 * everything before the subclass makes its first native call. The static context chooses the
 * loading path: with a Context set through setContext, ReLinker.loadLibrary is used, and with
 * none, System.loadLibrary. The loaded flag and LOCK make the load run only once, even when
 * several threads construct objects at the same time.
 */
package com.renvozo.mtlab.loader;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.nordadex.apm.trace.BlockTrace;

public class NativeLoader {
    /**
     * Monitor that serializes the second check of loaded and the loading that follows it.
     */
    private static final Object LOCK;
    /**
     * Null until setContext is called. It is read only while loaded is false, so a context set
     * after a successful load changes nothing.
     */
    private static Context context;
    /**
     * Becomes true only after ARKernelInterface loads without throwing. A failure leaves it false,
     * so the next initialize call tries again.
     */
    private static boolean loaded;

    static {
        try {
            BlockTrace.begin(9835);
            LOCK = new Object();
            context = null;
            loaded = false;
        } finally {
            BlockTrace.end(9835);
        }
    }

    /**
     * Every subclass constructor reaches this call through super(), so the libraries are loaded
     * before the subclass calls nativeCreateInstance.
     */
    public NativeLoader() {
        initialize();
    }

    private static void loadLibraries(Context context) {
        try {
            BlockTrace.begin(9833);
            // Checked first without the lock so that calls after the first success skip
            // synchronization. It is checked again inside the lock so that two threads that both
            // saw false load the libraries only once.
            if (!loaded) {
                synchronized (NativeLoader.LOCK) {
                    if (!loaded) {
                        // Failures of the dependencies are only logged; ARKernelInterface itself must load.
                        if (null != context) {
                            try {
                                // The four dependency libraries are tried in a fixed order before
                                // the main one, so that any that exist are already in memory when
                                // ARKernelInterface is loaded.
                                ReLinker.loadLibrary(context, "gnustl_shared");
                            }
                            catch(Throwable e) {
                                e.printStackTrace();
                            }
                            try {
                                ReLinker.loadLibrary(context, "c++_shared");
                            }
                            catch(Throwable e) {
                                e.printStackTrace();
                            }
                            try {
                                ReLinker.loadLibrary(context, "ffmpeg");
                            }
                            catch(Throwable e) {
                                e.printStackTrace();
                            }
                            try {
                                ReLinker.loadLibrary(context, "aicodec");
                            }
                            catch(Throwable e) {
                                e.printStackTrace();
                            }
                            // Not wrapped in try. A failure leaves this method with loaded still
                            // false, and the subclass constructor that triggered the load throws.
                            ReLinker.loadLibrary(context, "ARKernelInterface");
                        }
                        else {
                            try {
                                System.loadLibrary("gnustl_shared");
                            }
                            catch(Throwable e) {
                                e.printStackTrace();
                            }
                            try {
                                System.loadLibrary("c++_shared");
                            }
                            catch(Throwable e) {
                                e.printStackTrace();
                            }
                            try {
                                System.loadLibrary("ffmpeg");
                            }
                            catch(Throwable e) {
                                e.printStackTrace();
                            }
                            try {
                                System.loadLibrary("aicodec");
                            }
                            catch(Throwable e) {
                                e.printStackTrace();
                            }
                            // Same order and failure rule as the ReLinker branch, but loads
                            // through System.loadLibrary because no context is available.
                            System.loadLibrary("ARKernelInterface");
                        }
                        NativeLoader.loaded = true;
                    }
                }
            }
        } finally {
            BlockTrace.end(9833);
        }
    }

    /**
     * Stores the context before calling initialize, so a load triggered here uses ReLinker. If the
     * libraries are already loaded, only the stored field changes.
     */
    public static void setContext(Context context) {
        try {
            BlockTrace.begin(9832);
            NativeLoader.context = context;
            initialize();
        } finally {
            BlockTrace.end(9832);
        }
    }

    /**
     * Safe to call repeatedly: after the first successful load, each call only checks the loaded
     * flag.
     */
    public static void initialize() {
        try {
            BlockTrace.begin(9834);
            loadLibraries(NativeLoader.context);
        } finally {
            BlockTrace.end(9834);
        }
    }
}
