/*
 * Implements TaskDispatcher directly on an Android Handler bound to the looper of the constructing
 * thread.
 */
package com.renvozo.library.analytics.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

class HandlerExecutor implements TaskDispatcher {
    /**
     * Looper.myLooper() is null on a thread without a prepared looper, so this must be constructed
     * on a looper thread; ThreadDispatcher does this from the worker thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    HandlerExecutor() {
    }

    @Override
    public void runAtFrontOfQueue(@NonNull Runnable runnable) {
        this.handler.postAtFrontOfQueue(runnable);
    }

    @Override
    public void cancel(@NonNull Runnable runnable) {
        // Removes every pending post of this runnable, delayed or not.
        this.handler.removeCallbacks(runnable);
    }

    @Override
    public void post(@NonNull Runnable runnable) {
        this.handler.post(runnable);
    }

    @Override
    public void postDelayed(@NonNull Runnable runnable, long delayMs) {
        this.handler.postDelayed(runnable, delayMs);
    }
}
