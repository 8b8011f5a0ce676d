/*
 * A HandlerThread that reports when its looper is prepared. Callbacks registered before that
 * moment are queued and then run on the new thread inside onLooperPrepared. Callbacks registered
 * afterwards run immediately on the registering thread. getLooper waits on the same lock until the
 * ready flag is set.
 */
package com.renvozo.library.analytics.thread;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

class ReadyHandlerThread extends HandlerThread {
    private boolean ready = false;
    private List<OnReadyListener> readyCallbacks;
    private final Object readyLock = new Object();

    public interface OnReadyListener {
        void onReady(HandlerThread handlerThread);
    }

    ReadyHandlerThread(String name) {
        // Priority 10 is Android's background thread priority.
        super(name, 10);
    }

    void addReadyCallback(OnReadyListener listener) {
        synchronized (this.readyLock) {
            if (this.ready) {
                // Runs on the caller's thread while readyLock is held.
                listener.onReady(this);
            } else {
                List<OnReadyListener> callbacks = this.readyCallbacks;
                if (callbacks == null) {
                    callbacks = new ArrayList();
                }
                // A listener already queued is not added again, so it is notified once.
                if (!callbacks.contains(listener)) {
                    callbacks.add(listener);
                }
                this.readyCallbacks = callbacks;
            }
        }
    }

    // Blocks until the looper has been prepared.
    @Override
    public Looper getLooper() {
        if (!this.ready) {
            synchronized (this.readyLock) {
                if (!this.ready) {
                    try {
                        // onLooperPrepared sets ready before notifyAll. If the wait is
                        // interrupted, execution falls through to HandlerThread.getLooper, which
                        // does its own waiting.
                        this.readyLock.wait();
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
        super.onLooperPrepared();
        synchronized (this.readyLock) {
            this.ready = true;
            this.readyLock.notifyAll();
            List<OnReadyListener> callbacks = this.readyCallbacks;
            if (callbacks != null) {
                // The list is cleared before any callback runs. Because ready is already true, a
                // callback added during this loop runs immediately instead of being queued.
                this.readyCallbacks = null;
                for (OnReadyListener callback : callbacks) {
                    callback.onReady(this);
                }
            }
        }
    }
}
