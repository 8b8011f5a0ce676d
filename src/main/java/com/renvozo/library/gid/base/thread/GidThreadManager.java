/*
 * Process-wide scheduler that runs tasks on one background looper thread. Until that thread's
 * looper is prepared, calls go to a BufferedScheduler. Once it is ready, switchToHandlerScheduler
 * runs on the new thread, replays the buffer into a Handler-backed scheduler and swaps it in.
 * Every call holds the same monitor as the switch, so no task lands in the buffer after it has
 * been drained.
 */
package com.renvozo.library.gid.base.thread;

import android.os.HandlerThread;
import android.os.MessageQueue;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * 数据处理线程和回调
 */
public class GidThreadManager implements Scheduler {

    private static final String THREAD_NAME = "MTGid-Thread";
    /**
     * Created at class load, which also starts the thread.
     */
    private static GidThreadManager INSTANCE = new GidThreadManager();
    private final LooperThread thread;
    private Scheduler scheduler;

    private GidThreadManager() {
        scheduler = new BufferedScheduler();
        thread = new LooperThread(THREAD_NAME);
        thread.whenReady(new LooperThread.LooperReadyCallback() {
            @Override
            public void onReady(HandlerThread thread) {
                switchToHandlerScheduler();
            }
        });
        thread.start();
    }

    public static void addIdleHandler(MessageQueue.IdleHandler handler) {
        IdleHandlerDispatcher.addIdleHandler(handler);
    }

    @WorkerThread
    private void switchToHandlerScheduler() {
        synchronized (this) {
            // Built on the looper thread, so its Handler binds to that thread's looper.
            Scheduler newScheduler = new MainThreadScheduler();
            if (this.scheduler instanceof SchedulerSwitchable) {
                ((SchedulerSwitchable) this.scheduler).switchTo(newScheduler);
            }
            this.scheduler = newScheduler;
        }
    }

    public static Scheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public void postAtFront(@NonNull Runnable runnable) {
        synchronized (this) {
            this.scheduler.postAtFront(runnable);
        }
    }

    @Override
    public void removeCallbacks(@NonNull Runnable runnable) {
        synchronized (this) {
            this.scheduler.removeCallbacks(runnable);
        }
    }

    @Override
    public void post(@NonNull Runnable runnable) {
        synchronized (this) {
            this.scheduler.post(runnable);
        }
    }

    @Override
    public void postDelayed(@NonNull Runnable runnable, long delayMillis) {
        synchronized (this) {
            this.scheduler.postDelayed(runnable, delayMillis);
        }
    }
}
