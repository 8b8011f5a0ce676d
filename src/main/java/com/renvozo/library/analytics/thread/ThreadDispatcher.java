/*
 * Process-wide entry point for running analytics tasks on a single background HandlerThread. Until
 * that thread's looper is ready, calls go to a BufferedDispatcher. The thread's ready callback
 * then builds a HandlerExecutor on the worker thread, replays the buffered tasks into it and swaps
 * it in. Every call and the swap itself hold the instance monitor, so no task is buffered after
 * the replay or posted during it.
 */
package com.renvozo.library.analytics.thread;

import android.os.HandlerThread;
import android.os.MessageQueue.IdleHandler;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public class ThreadDispatcher implements TaskDispatcher {
    /**
     * Created eagerly when the class loads, which also starts the worker thread.
     */
    private static ThreadDispatcher INSTANCE = new ThreadDispatcher();
    private static final String THREAD_NAME = "MTAnalytics-Thread";
    private TaskDispatcher delegate = new BufferedDispatcher();
    private final ReadyHandlerThread thread = new ReadyHandlerThread(THREAD_NAME);

    class ThreadReadyListener implements ReadyHandlerThread.OnReadyListener {
        ThreadReadyListener() {
        }

        @Override
        public void onReady(HandlerThread thread) {
            ThreadDispatcher.this.switchToHandler();
        }
    }

    private ThreadDispatcher() {
        // The callback is registered before start(), so it is queued and later runs on the worker
        // thread from onLooperPrepared.
        this.thread.addReadyCallback(new ThreadReadyListener());
        this.thread.start();
    }

    public static void addIdleHandler(IdleHandler handler) {
        // The handler is installed on the worker thread's queue, not the caller's.
        IdleHandlerDispatcher.postIdleHandler(handler);
    }

    // Runs on the worker thread once its looper is ready; replays buffered tasks.
    @WorkerThread
    private void switchToHandler() {
        synchronized (this) {
            // Constructed here because HandlerExecutor binds to the current thread's looper, which
            // is the worker's.
            HandlerExecutor newDispatcher = new HandlerExecutor();
            TaskDispatcher oldDispatcher = this.delegate;
            // Buffered tasks are replayed before the new delegate is published. Posts wait on the
            // same lock, so they land after the replayed tasks.
            if (oldDispatcher instanceof DispatcherSwitchable) {
                ((DispatcherSwitchable) oldDispatcher).migrateTo(newDispatcher);
            }
            this.delegate = newDispatcher;
        }
    }

    public static ThreadDispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public void runAtFrontOfQueue(@NonNull Runnable runnable) {
        synchronized (this) {
            this.delegate.runAtFrontOfQueue(runnable);
        }
    }

    @Override
    public void cancel(@NonNull Runnable runnable) {
        synchronized (this) {
            // Before the switch this removes only buffered entries; afterwards it is
            // Handler.removeCallbacks.
            this.delegate.cancel(runnable);
        }
    }

    @Override
    public void post(@NonNull Runnable runnable) {
        synchronized (this) {
            this.delegate.post(runnable);
        }
    }

    @Override
    public void postDelayed(@NonNull Runnable runnable, long delayMs) {
        synchronized (this) {
            this.delegate.postDelayed(runnable, delayMs);
        }
    }
}
