/*
 * Sends Runnables to the main thread through a single Handler bound to the main Looper. The
 * Handler is created lazily under the class lock and kept in a volatile field, so every thread
 * sees the same instance. post and postDelayed always queue the task. runOnMainThread runs the
 * task inline when already on the main thread. cancel and postDelayed remove pending posts of the
 * same Runnable object.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.os.Handler;
import android.os.Looper;

import com.nordadex.apm.core.trace.MethodTrace;

public class MainThreadUtils {
    private static volatile Handler mainHandler = null;

    public static Handler getMainHandler() {
        MethodTrace.enter(6543);
        // The first check avoids taking the lock once the Handler exists. The second check inside
        // the lock stops two racing threads from each creating one.
        if (mainHandler == null) {
            synchronized (MainThreadUtils.class) {
                try {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                } catch (Throwable t) {
                    // The trace exit is recorded before rethrowing, so enter and exit stay paired.
                    MethodTrace.exit(6543);
                    throw t;
                }
            }
        }
        Handler handler = mainHandler;
        MethodTrace.exit(6543);
        return handler;
    }

    public static void post(Runnable runnable) {
        MethodTrace.enter(6545);
        try {
            getMainHandler().post(runnable);
        } finally {
            MethodTrace.exit(6545);
        }
    }

    public static void cancel(Runnable runnable) {
        MethodTrace.enter(6547);
        try {
            // removeCallbacks matches by object identity. A new lambda with the same body will not
            // remove an earlier one.
            getMainHandler().removeCallbacks(runnable);
        } finally {
            MethodTrace.exit(6547);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        MethodTrace.enter(6544);
        try {
            if (isMainThread()) {
                // On the main thread the task finishes before this call returns. From any other
                // thread the call returns at once and the task runs later.
                runnable.run();
            } else {
                getMainHandler().post(runnable);
            }
        } finally {
            MethodTrace.exit(6544);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MethodTrace.enter(6546);
        try {
            // Pending posts of the same object are removed first, so repeated calls reschedule
            // instead of stacking. Calling with 100 ms and then 300 ms runs the task once, 300 ms
            // after the second call.
            cancel(runnable);
            getMainHandler().postDelayed(runnable, delayMillis);
        } finally {
            MethodTrace.exit(6546);
        }
    }

    public static boolean isMainThread() {
        MethodTrace.enter(6548);
        // myLooper is null on a thread without a Looper, which gives false.
        boolean result = Looper.getMainLooper() == Looper.myLooper();
        MethodTrace.exit(6548);
        return result;
    }
}
