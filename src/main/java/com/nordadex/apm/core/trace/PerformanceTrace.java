package com.nordadex.apm.core.trace;

import com.nordadex.apm.trace.BlockTrace;

/** Method-trace entry points under the name that part of the instrumented code calls; they record into {@link BlockTrace}. */
public final class PerformanceTrace {

    private PerformanceTrace() {
    }

    public static void enterMethod(int methodId) {
        BlockTrace.enterMethod(methodId);
    }

    public static void exitMethod(int methodId) {
        BlockTrace.exitMethod(methodId);
    }
}
