package com.nordadex.apm.crash.core;

public final class CrashProcessTask implements Runnable {
    public final PixCrashReportProcessor processor;

    public CrashProcessTask(PixCrashReportProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        // Runs the captured processor's report on whichever thread runs this.
        processor.report();
    }
}
