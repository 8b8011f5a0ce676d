/*
 * Collects idle handlers and installs them, in the order added, on the message queue of the
 * scheduler thread. The first add after a drain posts one dispatcher at the front of the scheduler
 * queue; later adds only append to the chain until that dispatcher runs.
 */
package com.renvozo.library.gid.base.thread;

import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.GuardedBy;

import com.renvozo.library.gid.base.ChainNode;

/**
 * Idledispatcher
 */
public class IdleHandlerDispatcher implements Runnable {
    private static final Object lock = new Object();

    @GuardedBy("LOCK")
    private static ChainNode<MessageQueue.IdleHandler> idleHandlers;

    private IdleHandlerDispatcher() {
        //no-op
    }

    public static void addIdleHandler(MessageQueue.IdleHandler handler) {
        synchronized (lock) {
            if (idleHandlers == null) {
                idleHandlers = ChainNode.of(handler);
                GidThreadManager.getInstance().postAtFront(new IdleHandlerDispatcher());
            } else {
                idleHandlers.append(handler);
            }
        }
    }

    @Override
    public void run() {
        synchronized (lock) {
            if (idleHandlers == null) {
                return;
            }
            ChainNode<MessageQueue.IdleHandler> header = idleHandlers;
            while (header != null) {
                Looper.myQueue().addIdleHandler(header.value);
                header = header.getNext();
            }
            // Resetting to null makes the next add post a fresh dispatcher.
            idleHandlers = null;
        }
    }
}
