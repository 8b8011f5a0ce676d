/*
 * Scheduler that forwards each call to a Handler on the looper of the thread that constructs it.
 * In GidThreadManager that is the background looper thread, so tasks run there.
 */
package com.renvozo.library.gid.base.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * 基于创建时所在线程Looper的调度器
 */
class MainThreadScheduler implements Scheduler {

    private final Handler handler;

    MainThreadScheduler() {
        this.handler = new Handler(Looper.myLooper());
    }

    @Override
    public void postAtFront(@NonNull Runnable runnable) {
        handler.postAtFrontOfQueue(runnable);
    }

    @Override
    public void removeCallbacks(@NonNull Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void post(@NonNull Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postDelayed(@NonNull Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
