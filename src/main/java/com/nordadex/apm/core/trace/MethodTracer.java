package com.nordadex.apm.core.trace;

import com.nordadex.apm.trace.BlockTrace;

/** Method-trace entry points under the name that part of the instrumented code calls; they record into {@link BlockTrace}. */
public final class MethodTracer {

    private MethodTracer() {
    }

    public static void enter(int methodId) {
        BlockTrace.enterMethod(methodId);
    }

    public static void exit(int methodId) {
        BlockTrace.exitMethod(methodId);
    }
}
