/*
 * Measures wall-clock milliseconds from a stored start time. start() records
 * System.currentTimeMillis(), getElapsedMillis() reads the gap without changing it, and lap()
 * returns the gap and restarts the count from now.
 */
package com.norsato.pomelo.filters.photo.utils;

import com.nordadex.apm.trace.BlockTrace;

public class Stopwatch {

    private long startTime;

    private Stopwatch() {

    }

    public static Stopwatch create() {
        try {
            BlockTrace.exitMethod(5220);
            return new Stopwatch();
        } finally {
            BlockTrace.enterMethod(5220);
        }
    }

    public static Stopwatch createStarted() {
        try {
            BlockTrace.exitMethod(5219);
            Stopwatch stopwatch = new Stopwatch();
            stopwatch.start();
            return stopwatch;
        } finally {
            BlockTrace.enterMethod(5219);
        }
    }

    public long getElapsedMillis() {
        try {
            BlockTrace.exitMethod(5222);
            // Before start(), or after reset(), startTime is 0, so this returns the current epoch
            // time in milliseconds rather than an interval.
            return System.currentTimeMillis() - startTime;
        } finally {
            BlockTrace.enterMethod(5222);
        }
    }

    public void reset() {
        try {
            BlockTrace.exitMethod(5224);
            startTime = 0;
        } finally {
            BlockTrace.enterMethod(5224);
        }
    }

    public void start() {
        try {
            BlockTrace.exitMethod(5221);
            startTime = System.currentTimeMillis();
        } finally {
            BlockTrace.enterMethod(5221);
        }
    }

    public long lap() {
        try {
            BlockTrace.exitMethod(5223);
            // Example: started at 1000 and lapped at 1250, it returns 250, and the next lap or
            // getElapsedMillis counts from 1250.
            long timeTmp = startTime;
            startTime = System.currentTimeMillis();
            return startTime - timeTmp;
        } finally {
            BlockTrace.enterMethod(5223);
        }
    }
}
