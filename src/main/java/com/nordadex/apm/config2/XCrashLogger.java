package com.nordadex.apm.config2;

import xcrash.ICrashCallback;

public final class XCrashLogger implements ICrashCallback {
    public final CrashCollector logger;

    public XCrashLogger(CrashCollector crashCollector) {
        logger = crashCollector;
    }

    /**
     * Forwards each xCrash callback unchanged to the collector given at construction.
     */
    @Override
    public final void onCrash(String type, String content) throws Exception {
        logger.getMCallback().onCrash(type, content);
    }
}
