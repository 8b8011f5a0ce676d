/*
 * Base for named tasks that also carry a priority and a timestamp. Subclasses implement execute.
 * run wraps it: it renames the thread to name-timestamp, logs the start and the elapsed
 * milliseconds, and restores the thread name even if execute throws. Priority and timestamp are
 * only stored here, and the timestamp stays 0 unless setTimestamp is called before the task runs.
 */
package com.norsato.pomelo.filters.photo.utils;

import com.renvozo.library.util.Debug.Debug;

public abstract class TimedRunnable implements Runnable {
    private static final String TAG = TimedRunnable.class.getSimpleName();
    private long timestamp;
    private String name = null;
    private int priority;

    public TimedRunnable(String name) {
        // The default priority is 0.
        this(name, 0);
    }

    public TimedRunnable(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public abstract void execute();

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // Renames the worker thread while the task runs and logs how long it took
    @Override
    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        String originalName = Thread.currentThread().getName();
        // The thread name becomes, for example, "decode-42". Exceptions from execute still
        // propagate after the finally block.
        Thread.currentThread().setName(this.name + "-" + this.timestamp);
        try {
            Debug.error(TAG, "[" + originalName + "][" + this.name + " start]");
            execute();
        } finally {
            // The name is restored so that a reused pool thread does not keep this task's label.
            Thread.currentThread().setName(originalName);
            Debug.error(TAG, "[" + originalName + "][" + this.name + " consumed " + String.valueOf(System.currentTimeMillis() - currentTimeMillis) + "ms]");
        }
    }
}
