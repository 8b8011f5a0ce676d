/*
 * Adapts the xCrash crash callback by passing each crash's type and content on to the callback
 * held by the given collector.
 */
package com.nordadex.apm.config2;

import xcrash.ICrashCallback;

public final class XCrashLogger implements ICrashCallback {
    public final CrashCollector collector;

    public XCrashLogger(CrashCollector crashCollector) {
        collector = crashCollector;
    }

    @Override
    public final void onCrash(String type, String content) throws Exception {
        collector.getMCallback().onCrash(type, content);
    }
}
