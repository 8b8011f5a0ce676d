/*
 * Lazily builds two thread pools for the whole process and hands them out as Executors. One is a
 * priority pool whose queue orders TimedRunnable tasks with taskComparator; the other has at most
 * one thread and runs tasks in the order they arrive. Each pool is created on its first request
 * under a lock on the class, with a null check on a volatile field before and after taking the
 * lock. Each pool gets its own PomeloThreadFactory, which names threads and resets them to
 * non-daemon and normal priority.
 */
package com.norsato.pomelo.filters.photo.utils;

import com.renvozo.library.util.Debug.Debug;

import com.nordadex.apm.trace.BlockTrace;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityExecutors {

    /**
     * Log tag for the thread factory's debug line; it is set once in the static block.
     */
    private final static String tag;

    /**
     * volatile, so the unlocked null check in getPriorityExecutor sees a fully built executor once
     * another thread has stored it.
     */
    private volatile static ThreadPoolExecutor priorityExecutor;

    /**
     * Uses the same lazy, volatile pattern as priorityExecutor, through getSingleExecutor.
     */
    private volatile static ThreadPoolExecutor singleExecutor;

    /**
     * Package-private; here it sets the order of the priority pool's PriorityBlockingQueue.
     */
    final static Comparator<Runnable> taskComparator;

    static {
        try {
            BlockTrace.exitMethod(5002);
            tag = PriorityExecutors.class.getSimpleName();
            priorityExecutor = null;
            singleExecutor = null;
            // Orders prioritized tasks by priority first, then by creation time
            taskComparator = (first, second) -> {
                try {
                    BlockTrace.exitMethod(5000);
                    // A task that is not a TimedRunnable compares as equal to everything, so
                    // its position is not set by priority.
                    if (!(first instanceof TimedRunnable) || !(second instanceof TimedRunnable)) {
                        return 0;
                    }
                    TimedRunnable firstTask = (TimedRunnable) first;
                    TimedRunnable secondTask = (TimedRunnable) second;
                    // Example: priorities 1 and 3 give -2, so the priority-1 task is taken first;
                    // equal priorities fall through to the timestamp difference.
                    int priorityDiff = firstTask.getPriority() - secondTask.getPriority();
                    // PriorityBlockingQueue hands out the smallest element first. A lower
                    // getPriority() therefore runs earlier, and at equal priority the earlier
                    // timestamp runs first.
                    return priorityDiff == 0 ? (int) (firstTask.getTimestamp() - secondTask.getTimestamp()) : priorityDiff;
                } finally {
                    BlockTrace.enterMethod(5000);
                }
            };
        } finally {
            BlockTrace.enterMethod(5002);
        }
    }

    public static Executor getPriorityExecutor() {
        try {
            BlockTrace.exitMethod(4998);
            // The check without the lock keeps later calls cheap; the second check inside the lock
            // stops two threads that both saw null from each building a pool.
            if (priorityExecutor == null) {
                synchronized (PriorityExecutors.class) {
                    if (priorityExecutor == null) {
                        // Example: 8 processors give coreSize max(4, 7) = 7 and maxSize 8; 2
                        // processors give 4 and 8; 16 processors give 15 and 15.
                        int coreSize = Math.max(4, Runtime.getRuntime().availableProcessors() - 1);
                        int maxSize = Math.max(coreSize, 8);
                        // PriorityBlockingQueue is unbounded, and maxSize here only sets its
                        // starting capacity; waiting tasks leave it in taskComparator order.
                        priorityExecutor = new ThreadPoolExecutor(coreSize,
                                maxSize,
                                10,
                                TimeUnit.SECONDS,
                                new PriorityBlockingQueue<Runnable>(maxSize, taskComparator),
                                new PomeloThreadFactory(),
                                new ThreadPoolExecutor.DiscardOldestPolicy());
                        // Lets even the core threads end after 10 idle seconds, so a pool with no
                        // work drops to zero threads.
                        priorityExecutor.allowCoreThreadTimeOut(true);
                    }
                }
            }
            return priorityExecutor;
        } finally {
            BlockTrace.enterMethod(4998);
        }
    }

    public static Executor getSingleExecutor() {
        try {
            BlockTrace.exitMethod(4999);
            if (singleExecutor == null) {
                synchronized (PriorityExecutors.class) {
                    if (singleExecutor == null) {
                        // Zero core threads, at most one thread and an unbounded
                        // LinkedBlockingQueue: tasks queue in arrival order and run one at a time
                        // on a single thread. That thread exits after 60 idle seconds, and the
                        // next execute starts a new one.
                        singleExecutor = new ThreadPoolExecutor(
                                0,
                                1,
                                60 ,
                                TimeUnit.SECONDS,
                                new LinkedBlockingQueue<>(),
                                new PomeloThreadFactory(),
                                new ThreadPoolExecutor.DiscardOldestPolicy());
                    }
                }
            }
            return singleExecutor;
        } finally {
            BlockTrace.enterMethod(4999);
        }
    }

    private static final class PomeloThreadFactory implements ThreadFactory {

        /**
         * Counter belonging to each factory, read once on the first newThread call; each pool gets
         * a new factory, so every prefix comes out as Pomelo-1-thread-.
         */
        private AtomicInteger poolNumber = new AtomicInteger(1);

        private ThreadGroup threadGroup;

        private String namePrefix;

        /**
         * Numbers this factory's threads from 1, for example Pomelo-1-thread-1, then
         * Pomelo-1-thread-2.
         */
        private AtomicInteger threadNumber = new AtomicInteger(1);

        PomeloThreadFactory() {
        }

        @Override
        public synchronized Thread newThread(@androidx.annotation.NonNull Runnable r) {
            try {
                BlockTrace.exitMethod(6552);
                if (threadGroup == null) {
                    SecurityManager securityManager = System.getSecurityManager();
                    threadGroup = (securityManager != null) ?
                            securityManager.getThreadGroup() :
                            Thread.currentThread().getThreadGroup();
                    namePrefix = "Pomelo-" + poolNumber.getAndIncrement() + "-thread-";
                }

                // A stack size of 0 means the platform default.
                Thread thread = new Thread(threadGroup, r, namePrefix + threadNumber.getAndIncrement(), 0);
                // A new Thread copies its daemon status and priority from the thread that creates
                // it, so these two checks give pool threads the same settings whichever thread
                // caused their creation.
                if (thread.isDaemon()) {
                    thread.setDaemon(false);
                }
                if (thread.getPriority() != Thread.NORM_PRIORITY) {
                    thread.setPriority(Thread.NORM_PRIORITY);
                }
                Debug.debug(tag, "ThreadExecutor Thread name = " + thread.getName());
                return thread;
            } finally {
                BlockTrace.enterMethod(6552);
            }
        }
    }
}
