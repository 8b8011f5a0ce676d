package com.norsato.pomelo.filters.photo.utils;

import android.os.Handler;
import android.os.Looper;

import com.nordadex.apm.trace.c_2;

public class MainThreadUtils {
    /**
     * volatile lets the double-checked creation below publish the Handler to other threads.
     */
    private static volatile Handler mainHandler = null;

    public static Handler getMainHandler() {
        c_2.l(6543);
        if (mainHandler == null) {
            synchronized (MainThreadUtils.class) {
                try {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                } catch (Throwable t) {
                    c_2.b(6543);
                    throw t;
                }
            }
        }
        Handler handler = mainHandler;
        c_2.b(6543);
        return handler;
    }

    public static void post(Runnable runnable) {
        c_2.l(6545);
        try {
            getMainHandler().post(runnable);
        } finally {
            c_2.b(6545);
        }
    }

    /**
     * Removes every pending post of this same Runnable instance.
     */
    public static void cancel(Runnable runnable) {
        c_2.l(6547);
        try {
            getMainHandler().removeCallbacks(runnable);
        } finally {
            c_2.b(6547);
        }
    }

    /**
     * On the main thread the runnable runs synchronously, before this returns. Elsewhere it is
     * queued, so ordering differs by caller thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        c_2.l(6544);
        try {
            if (isMainThread()) {
                runnable.run();
            } else {
                getMainHandler().post(runnable);
            }
        } finally {
            c_2.b(6544);
        }
    }

    /**
     * Cancelling first means repeated calls reschedule instead of stacking: only the latest delay
     * fires.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        c_2.l(6546);
        try {
            cancel(runnable);
            getMainHandler().postDelayed(runnable, delayMillis);
        } finally {
            c_2.b(6546);
        }
    }

    public static boolean isMainThread() {
        c_2.l(6548);
        boolean result = Looper.getMainLooper() == Looper.myLooper();
        c_2.b(6548);
        return result;
    }
}
