/*
 * Records tasks in an unsynchronized list, keeping their kind (plain, delayed or front-of-queue)
 * through the sentinel delays NO_DELAY and FRONT. ThreadDispatcher calls it only while holding its
 * own lock. migrateTo replays the recorded tasks into a real dispatcher and empties the list.
 */
package com.renvozo.library.analytics.thread;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

// Holds tasks until the worker thread's handler is available.
class BufferedDispatcher implements TaskDispatcher, DispatcherSwitchable {
    private static final int FRONT = -2;
    private static final int NO_DELAY = -1;
    private final List<PendingTask> tasks = new ArrayList();

    private static class PendingTask {
        final long delay;
        final Runnable runnable;

        PendingTask(Runnable runnable) {
            this.runnable = runnable;
            this.delay = NO_DELAY;
        }

        PendingTask(Runnable runnable, long delay) {
            this.runnable = runnable;
            this.delay = delay;
        }

        /**
         * Compares only the runnable, so cancel matches an entry whatever its delay or kind.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PendingTask) || !this.runnable.equals(((PendingTask) o).runnable)) {
                return false;
            }
            return true;
        }
    }

    BufferedDispatcher() {
    }

    @Override
    public void runAtFrontOfQueue(@NonNull Runnable runnable) {
        this.tasks.add(new PendingTask(runnable, FRONT));
    }

    @Override
    public void cancel(@NonNull Runnable runnable) {
        try {
            PendingTask cancelTask = new PendingTask(runnable);
            // ArrayList.remove(Object) drops one match per call, so the loop runs until every copy
            // is gone. A runnable posted twice and delayed once takes three iterations.
            while (this.tasks.remove(cancelTask)) {
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void post(@NonNull Runnable runnable) {
        this.tasks.add(new PendingTask(runnable));
    }

    @Override
    public void postDelayed(@NonNull Runnable runnable, long delayMs) {
        this.tasks.add(new PendingTask(runnable, delayMs));
    }

    /**
     * Example: a buffer of [post A, front B, delayed C 500, front D] becomes runAtFrontOfQueue B,
     * runAtFrontOfQueue D, post A, postDelayed C 500. On a Handler each front post goes ahead of
     * the previous one, so D runs before B.
     */
    @Override
    public void migrateTo(TaskDispatcher dispatcher) {
        int i = 0;
        int length = this.tasks.size();
        int index = 0;
        // Front-of-queue tasks go first, then the rest in order.
        while (index < length) {
            PendingTask task = this.tasks.get(index);
            if (task.delay == FRONT) {
                this.tasks.remove(index);
                dispatcher.runAtFrontOfQueue(task.runnable);
                length--;
                // Stepping back after the removal keeps the element that shifted into this slot
                // from being skipped.
                index--;
            }
            index++;
        }
        length = this.tasks.size();
        while (i < length) {
            PendingTask task = this.tasks.get(i);
            long delay = task.delay;
            if (delay == NO_DELAY) {
                dispatcher.post(task.runnable);
            } else {
                // The delay starts again at migration time, not from when the task was first
                // buffered.
                dispatcher.postDelayed(task.runnable, delay);
            }
            i++;
        }
        this.tasks.clear();
    }
}
