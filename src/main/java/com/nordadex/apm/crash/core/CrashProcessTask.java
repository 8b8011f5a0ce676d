package com.nordadex.apm.crash.core;

public final class CrashProcessTask implements Runnable {
    public final PixCrashReportProcessor processor;

    public CrashProcessTask(PixCrashReportProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        // Hands the captured processor to static submitReport on whichever thread runs this.
        PixCrashReportProcessor.submitReport(processor);
    }
}
