/*
 * Collects IdleHandlers from any thread and installs them on the worker thread's message queue,
 * because Looper.myQueue refers to the calling thread. The first handler of a batch posts one
 * dispatcher task to the front of the shared ThreadDispatcher queue. Later handlers join the chain
 * until that task runs, installs them all and clears the chain.
 */
package com.renvozo.library.analytics.thread;

import android.os.Looper;
import android.os.MessageQueue.IdleHandler;

import androidx.annotation.GuardedBy;

import com.renvozo.library.gid.base.ChainNode;

public class IdleHandlerDispatcher implements Runnable {
    private static final Object LOCK = new Object();
    @GuardedBy("LOCK")
    private static ChainNode<IdleHandler> pendingHandlers;

    private IdleHandlerDispatcher() {
    }

    public static void postIdleHandler(IdleHandler handler) {
        synchronized (LOCK) {
            // A null chain means no dispatcher task is pending, so exactly one is queued per
            // batch.
            if (pendingHandlers == null) {
                pendingHandlers = ChainNode.of(handler);
                ThreadDispatcher.getInstance().runAtFrontOfQueue(new IdleHandlerDispatcher());
            } else {
                pendingHandlers.append(handler);
            }
        }
    }

    @Override
    public void run() {
        synchronized (LOCK) {
            ChainNode<IdleHandler> next = pendingHandlers;
            if (next == null) {
                return;
            }
            while (next != null) {
                Looper.myQueue().addIdleHandler((IdleHandler) next.value);
                next = next.getNext();
            }
            // Clearing under the lock lets the next postIdleHandler start a new batch.
            pendingHandlers = null;
        }
    }
}
