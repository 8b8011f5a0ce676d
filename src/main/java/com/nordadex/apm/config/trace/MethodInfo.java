package com.nordadex.apm.config.trace;

import com.nordadex.apm.trace.BlockTrace;

/** Method-trace entry points under the name that part of the instrumented code calls; they record into {@link BlockTrace}. */
public final class MethodInfo {

    private MethodInfo() {
    }

    public static void onMethodEnterEnd(int methodId) {
        BlockTrace.enterMethod(methodId);
    }

    public static void onMethodExitEnd(int methodId) {
        BlockTrace.exitMethod(methodId);
    }
}
