/*
 * Background-priority HandlerThread that lets callers register callbacks for the moment its looper
 * is prepared, and makes getLooper block until then. The ready flag, the pending callbacks and the
 * waiting threads all share one lock.
 */
package com.renvozo.library.gid.base.thread;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Looper线程，该线程能为精细化控制一些处理流程
 */
class LooperThread extends HandlerThread {
    private boolean ready = false;
    private List<LooperReadyCallback> pendingCallbacks;
    private final Object lock = new Object();

    LooperThread(String name) {
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Before the looper is ready, the callback is queued, skipping duplicates by equals, and later
     * runs on this thread; once ready, it runs at once on the caller's thread.
     */
    void whenReady(LooperReadyCallback callback) {
        synchronized (lock) {
            if (ready) {
                callback.onReady(this);
            } else {
                List<LooperReadyCallback> callbacks
                        = pendingCallbacks != null
                        ? pendingCallbacks : new ArrayList<LooperReadyCallback>();
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
                pendingCallbacks = callbacks;
            }
        }
    }

    @Override
    public Looper getLooper() {
        if (!ready) {
            synchronized (lock) {
                if (!ready) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return super.getLooper();
    }

    @Override
    protected void onLooperPrepared() {
        // Runs on this thread before the loop starts, so callbacks execute here and can bind
        // Handlers to this looper; they run while the lock is held.
        super.onLooperPrepared();
        synchronized (lock) {
            ready = true;
            lock.notifyAll();
            List<LooperReadyCallback> callbacks
                    = pendingCallbacks;
            if (callbacks != null) {
                pendingCallbacks = null;
                for (LooperReadyCallback cb : callbacks) {
                    cb.onReady(LooperThread.this);
                }
            }
        }
    }

    public interface LooperReadyCallback {
        void onReady(HandlerThread thread);
    }
}
