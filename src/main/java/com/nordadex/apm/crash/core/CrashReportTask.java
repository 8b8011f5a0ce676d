/*
 * A Runnable that hands its three strings, in constructor order, to PixCacheLog.INSTANCE.saveLog
 * on whatever thread executes it.
 */
package com.nordadex.apm.crash.core;

public final class CrashReportTask implements Runnable {
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;

    public CrashReportTask(String firstArg, String secondArg, String thirdArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void run() {
        PixCacheLog.INSTANCE.saveLog(firstArg, secondArg, thirdArg);
    }
}
