/*
 * Dispatches Runnables to the main thread through one Handler that is bound to the main Looper and
 * created lazily on first need. Null runnables are ignored.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import com.nordadex.apm.core.trace.MethodTrace;

public class MainThread {

    private static volatile Handler mainHandler = null;

    public static void runOnMainThread(Runnable runnable){

        try {
            MethodTrace.enter(7746);

            if (runnable == null) {
                return;
            }

            // On the main thread the runnable runs synchronously before this method returns,
            // instead of queueing behind pending messages.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                if(mainHandler == null){
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                mainHandler.post(runnable);
            }
        } finally {
            MethodTrace.exit(7746);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delay){

        try {
            MethodTrace.enter(7747);

            if (runnable == null) {
                return;
            }

            // Unlike runOnMainThread, this always posts, even when called from the main thread.
            // The delay is in milliseconds.
            if(mainHandler == null){
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(runnable, delay);
        } finally {
            MethodTrace.exit(7747);
        }
    }
}
