/*
 * Holds posted tasks in a list until a real scheduler exists, then replays them into it through
 * switchTo. It takes no lock of its own; GidThreadManager calls every method under its own
 * monitor.
 */
package com.renvozo.library.gid.base.thread;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以缓冲任务，后期转换到真正的Scheduler执行
 */
class BufferedScheduler implements Scheduler, SchedulerSwitchable {

    /**
     * Sentinel delays mark plain and at-front posts, so real delays must be zero or more, as
     * Scheduler declares.
     */
    private final static int NO_DELAY = -1;
    private final static int AT_FRONT_DELAY = -2;
    private final List<PendingTask> tasks;

    public BufferedScheduler() {
        this.tasks = new ArrayList<>();
    }

    @Override
    public void postAtFront(@NonNull Runnable runnable) {
        tasks.add(new PendingTask(runnable, AT_FRONT_DELAY));
    }

    @Override
    public void removeCallbacks(@NonNull Runnable runnable) {
        try{
            PendingTask task = new PendingTask(runnable);
            // Equality compares only the runnable, so this drops every buffered entry for it,
            // whatever its delay.
            while (tasks.remove(task)) {
                //NoOp
            }
        }catch (Exception e){

        }
    }

    @Override
    public void post(@NonNull Runnable runnable) {
        tasks.add(new PendingTask(runnable));
    }

    @Override
    public void postDelayed(@NonNull Runnable runnable, long delayMillis) {
        tasks.add(new PendingTask(runnable, delayMillis));
    }

    @Override
    public void switchTo(Scheduler scheduler) {
        // At-front tasks go first, in list order, each placed at the queue head. Buffered [post A,
        // atFront B, delayed C 500, atFront D] replays as D then B ahead of everything, then A,
        // then C 500 ms after the switch, since delays restart at the switch.
        int len = this.tasks.size();
        int i = 0;
        for (int index = 0; index < len; index++) {
            PendingTask task = this.tasks.get(index);
            if (task.delayMillis == AT_FRONT_DELAY) {
                scheduler.postAtFront(task.runnable);
                this.tasks.remove(index);
                len--;
                index--;
            }
        }
        len = this.tasks.size();
        for (i = 0; i < len; i++) {
            PendingTask task = this.tasks.get(i);
            if (task.delayMillis == NO_DELAY) {
                scheduler.post(task.runnable);
            } else {
                scheduler.postDelayed(task.runnable, task.delayMillis);
            }
        }
        this.tasks.clear();
    }

    private static class PendingTask {
        final Runnable runnable;
        final long delayMillis;

        PendingTask(Runnable runnable) {
            this.runnable = runnable;
            this.delayMillis = NO_DELAY;
        }

        PendingTask(Runnable runnable, long delayMillis) {
            this.runnable = runnable;
            this.delayMillis = delayMillis;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof PendingTask
                    && runnable.equals(((PendingTask) obj).runnable);
        }
    }
}
